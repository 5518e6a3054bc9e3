package me.jalraria.alphagift.nbt;

import net.minecraft.server.v1_8_R1.NBTTagCompound;

/**
 * A compound inside an NBTItem's tag; what is set here is in the item that NBTItem.getItem gives.
 */
public class NBTCompound {

    private final NBTTagCompound compound;

    public NBTCompound(NBTTagCompound compound) {
        this.compound = compound;
    }

    // an absent key gives ""
    public String getString(String key) {
        return compound.getString(key);
    }

    public void setString(String key, String value) {
        compound.setString(key, value);
    }
}
