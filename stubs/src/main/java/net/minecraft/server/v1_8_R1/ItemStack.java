// Stand-in for the Minecraft 1.8 server (v1_8_R1), not the server: only what the plug-in calls.
package net.minecraft.server.v1_8_R1;

public final class ItemStack {

    private final short id;
    private final byte count;
    private final short damage;
    private NBTTagCompound tag;

    public ItemStack(int id, int count, int damage) {
        this.id = (short) id;
        this.count = (byte) count;
        this.damage = (short) damage;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getData() {
        return damage;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    public NBTTagCompound save(NBTTagCompound compound) {
        // The stub stores the id as a numeric short; the 1.8 server saves it as a namespaced
        // string such as minecraft:diamond_sword.
        compound.put("id", id);
        compound.put("Count", count);
        compound.put("Damage", damage);
        if (tag != null)
            compound.set("tag", tag);
        return compound;
    }

    public static ItemStack createStack(NBTTagCompound compound) {
        final ItemStack item = new ItemStack((Short) compound.get("id"), (Byte) compound.get("Count"), (Short) compound.get("Damage"));
        if (compound.hasKey("tag"))
            item.tag = compound.getCompound("tag");
        return item;
    }
}
