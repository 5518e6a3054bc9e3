/*
 * Holds one gift record: its numeric id, sender and receiver UUIDs, send time and gifted item. Its
 * fields are final, set once by the constructor and read through getters.
 */
package me.jalraria.alphagift.internal;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class Stack {

    private final int id;
    private final UUID sender;
    private final UUID receiver;
    /**
     * Menu passes this to new Date(long), so it is treated as epoch milliseconds.
     */
    private final long time;
    private final ItemStack item;

    public Stack(int id, UUID sender, UUID receiver, long time, ItemStack item) {
        this.id = id;
        this.sender = sender;
        this.receiver = receiver;
        this.time = time;
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public UUID getSender() {
        return sender;
    }

    public UUID getReceiver() {
        return receiver;
    }

    public long getTime() {
        return time;
    }

    public ItemStack getItem() {
        return item;
    }

}
