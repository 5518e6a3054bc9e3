// Stand-in for the Minecraft 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package net.minecraft.server.v1_8_R1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps each value as a Byte, Short, String, List or NBTTagCompound; NBTCompressedStreamTools writes their tag types. */
public class NBTTagCompound extends NBTBase implements Cloneable {

    final Map<String, Object> map = new LinkedHashMap<String, Object>();

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    /** For the stand-in's own Byte, Short and List values. */
    public void put(String key, Object value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        final Object value = map.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** The compound kept under the key, or a new empty one that is not kept. */
    public NBTTagCompound getCompound(String key) {
        final Object value = map.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public NBTTagCompound clone() {
        final NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.map.put(key, copy(value)));
        return copy;
    }

    private static Object copy(Object value) {
        if (value instanceof NBTTagCompound)
            return ((NBTTagCompound) value).clone();
        if (!(value instanceof List))
            return value;
        final List<Object> list = new ArrayList<Object>();
        for (Object element : (List<?>) value)
            list.add(copy(element));
        return list;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof NBTTagCompound && map.equals(((NBTTagCompound) object).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
