// Stand-in for the Minecraft 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package net.minecraft.server.v1_8_R1;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Writes and reads uncompressed NBT: the root compound's type (10), its empty name, then its entries. */
public class NBTCompressedStreamTools {

    public static void a(NBTTagCompound compound, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        write(compound, out);
    }

    /**
     * Here failures come out as RuntimeException; the server's method declares IOException
     * instead.
     */
    public static NBTTagCompound a(DataInputStream in) {
        try {
            if (in.readByte() != 10)
                throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (NBTTagCompound) read(10, in);
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * This stub knows only byte, short, string, list and compound tags and treats any other value
     * as a compound; server NBT also has int, long, float, double and array tags.
     */
    private static int type(Object value) {
        return value instanceof Byte ? 1 : value instanceof Short ? 2 : value instanceof String ? 8
                : value instanceof List ? 9 : 10;
    }

    private static void write(Object value, DataOutput out) throws IOException {
        switch (type(value)) {
        case 1:
            out.writeByte((Byte) value);
            break;
        case 2:
            out.writeShort((Short) value);
            break;
        case 8:
            out.writeUTF((String) value);
            break;
        case 9:
            final List<?> list = (List<?>) value;
            out.writeByte(list.isEmpty() ? 0 : type(list.get(0)));
            out.writeInt(list.size());
            for (Object element : list)
                write(element, out);
            break;
        default:
            for (Map.Entry<String, Object> entry : ((NBTTagCompound) value).map.entrySet()) {
                out.writeByte(type(entry.getValue()));
                out.writeUTF(entry.getKey());
                write(entry.getValue(), out);
            }
            out.writeByte(0);
        }
    }

    private static Object read(int type, DataInput in) throws IOException {
        switch (type) {
        case 1:
            return in.readByte();
        case 2:
            return in.readShort();
        case 8:
            return in.readUTF();
        case 9:
            final int elementType = in.readByte();
            final List<Object> list = new ArrayList<Object>();
            for (int i = in.readInt(); i > 0; i--)
                list.add(read(elementType, in));
            return list;
        case 10:
            final NBTTagCompound compound = new NBTTagCompound();
            for (int entryType; (entryType = in.readByte()) != 0;)
                compound.map.put(in.readUTF(), read(entryType, in));
            return compound;
        default:
            throw new IOException("Unknown tag type " + type);
        }
    }
}
