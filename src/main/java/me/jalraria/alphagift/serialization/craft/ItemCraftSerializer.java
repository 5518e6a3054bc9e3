/*
 * Turns an item into one text string. The item is copied to a server ItemStack, saved to an NBT
 * compound and written as NBT bytes, and the bytes are then read as one non-negative number and
 * printed in base 32.
 */
package me.jalraria.alphagift.serialization.craft;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import net.minecraft.server.v1_8_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class ItemCraftSerializer {

    private final ItemStack item;

    public ItemCraftSerializer(ItemStack item) {
        this.item = item;
    }

    public String get() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        NBTTagCompound nbtTagCompoundRoot = CraftItemStack.asNMSCopy(item).save(new NBTTagCompound());

        try {
            NBTCompressedStreamTools.a(nbtTagCompoundRoot, new DataOutputStream(outputStream));
        } catch (IOException exception) {
            // The stream only writes to memory; wrapping the exception lets callers skip a checked
            // exception.
            throw new IllegalStateException(exception);
        }

        // Signum 1 keeps the number non-negative. A leading zero byte would be dropped, but NBT
        // output opens with the compound type 10.
        return new BigInteger(1, outputStream.toByteArray()).toString(32);
    }

    public static String get(ItemStack item) {
        return new ItemCraftSerializer(item).get();
    }
}
