/*
 * Rebuilds a Bukkit ItemStack from text by parsing it as a base-32 number, reading that number's
 * bytes as compressed NBT, and copying the server item built from that NBT.
 */
package me.jalraria.alphagift.serialization.craft;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.math.BigInteger;

import net.minecraft.server.v1_8_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class ItemCraftDeserializer {

    private final String string;

    public ItemCraftDeserializer(String string) {
        this.string = string;
    }

    public ItemStack get() {
        // Radix 32 accepts only the digits 0-9 and a-v, and any other character throws
        // NumberFormatException.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(new BigInteger(string, 32).toByteArray());

        NBTTagCompound nbtTagCompoundRoot = NBTCompressedStreamTools.a(new DataInputStream(inputStream));

        net.minecraft.server.v1_8_R1.ItemStack nmsItem = net.minecraft.server.v1_8_R1.ItemStack.createStack(nbtTagCompoundRoot);

        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    /**
     * Convenience wrapper for one-off decoding.
     */
    public static ItemStack get(String string) {
        return new ItemCraftDeserializer(string).get();
    }
}
