// Stand-in for the CraftBukkit 1.8 server (v1_8_R1), not the server: it loads plug-ins, keeps players, events and
// tasks, and its main is a console whose typed lines act as players.
package org.bukkit.craftbukkit.v1_8_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftServer implements PluginManager, BukkitScheduler {

    private final File pluginsFolder;
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<Map.Entry<Listener, Method>>();
    /** The server thread: commands, clicks and sync tasks run on it one at a time, 20 ticks a second. */
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
    /**
     * Bukkit runs async tasks on a pool that grows as needed; this stub has two threads, so a
     * third long-running task waits.
     */
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(2);
    private final Map<Integer, ScheduledFuture<?>> tasks = new ConcurrentHashMap<Integer, ScheduledFuture<?>>();
    private final AtomicInteger taskIds = new AtomicInteger();
    public final CraftWorld world = new CraftWorld();
    /** Each message the console got. */
    public final List<String> console = new CopyOnWriteArrayList<String>();
    private final CommandSender consoleSender = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            console.add(message);
            print("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public CraftServer(File folder) {
        pluginsFolder = new File(folder, "plugins");
        pluginsFolder.mkdirs();
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        final CraftServer server = new CraftServer(new File("."));
        final File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars)
            server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader()));
        print("Lines: <nick> hold <id[:data]> [amount] | <nick> /<command> | <nick> click <slot> | /<command> | stop");
        final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop");) {
            try {
                server.perform(line);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        server.stop();
    }

    /** Loads the plug-in whose plugin.yml the loader finds, then enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        return onServer(() -> {
            final JavaPlugin plugin = JavaPluginLoader.loadPlugin(loader, pluginsFolder);
            plugins.add(plugin);
            print("Enabling " + plugin.getName());
            JavaPluginLoader.enablePlugin(plugin);
            return plugin;
        });
    }

    public void stop() throws Exception {
        if (main.isShutdown())
            return;
        onServer(() -> {
            plugins.forEach(JavaPluginLoader::disablePlugin);
            return null;
        });
        main.shutdownNow();
        async.shutdownNow();
    }

    /** One console line; the nick that starts it is online from then on. */
    public void perform(String line) throws Exception {
        final String[] words = line.trim().split("\\s+");
        onServer(() -> {
            if (words[0].isEmpty())
                return null;
            if (words[0].startsWith("/")) {
                dispatch(consoleSender, line.trim().substring(1));
                return null;
            }
            final CraftPlayer player = players.computeIfAbsent(words[0].toLowerCase(), name -> new CraftPlayer(words[0], world));
            final Inventory before = player.getOpenInventory().getTopInventory();
            if (words.length > 2 && words[1].equals("hold")) {
                final String[] type = words[2].split(":");
                final Material material = Material.getMaterial(Integer.parseInt(type[0]));
                if (material == null)
                    throw new IllegalArgumentException("Unknown item id " + type[0]);
                player.getInventory().setItemInHand(new ItemStack(material,
                        words.length > 3 ? Integer.parseInt(words[3]) : 1, type.length > 1 ? Short.parseShort(type[1]) : 0));
            }
            final boolean click = words.length > 2 && words[1].equals("click");
            if (click)
                click(player, Integer.parseInt(words[2]));
            else if (words.length > 1 && words[1].startsWith("/"))
                dispatch(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
            if (click || before != player.getOpenInventory().getTopInventory())
                show(player.getOpenInventory().getTopInventory());
            if (click)
                show(player.getInventory());
            return null;
        });
    }

    private void dispatch(CommandSender sender, String commandLine) {
        final String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            final PluginCommand command = plugin.getCommand(words[0]);
            if (command != null && plugin.isEnabled()) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** A click fires InventoryClickEvent; unless cancelled, it moves the item into the player's own slots. */
    private void click(CraftPlayer player, int slot) {
        final Inventory inventory = player.getOpenInventory().getTopInventory();
        final InventoryClickEvent event = new InventoryClickEvent(inventory, player, slot);
        callEvent(event);
        final ItemStack item = inventory.getItem(slot);
        if (!event.isCancelled() && item != null && inventory != player.getInventory()
                && player.getInventory().addItem(item).isEmpty())
            inventory.setItem(slot, null);
    }

    private static void show(Inventory inventory) {
        print("== " + inventory.getTitle());
        final ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++)
            if (contents[slot] != null)
                print("  " + slot + ": " + contents[slot]);
    }

    static void print(String text) {
        System.out.println(text.replaceAll("\u00a7.", ""));
    }

    private <T> T onServer(Callable<T> task) throws Exception {
        try {
            return main.submit(task).get();
        } catch (ExecutionException exception) {
            throw (Exception) exception.getCause();
        }
    }

    /**
     * Bukkit's getPlayer also returns the online player whose name starts with the given text;
     * this stub matches only the whole name, ignoring case.
     */
    public CraftPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        for (CraftPlayer player : players.values())
            if (player.getUniqueId().equals(uuid))
                return player;
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return null;
            }

            @Override
            public UUID getUniqueId() {
                return uuid;
            }
        };
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit also registers public handlers inherited from superclasses and honours priority
        // and ignoreCancelled; this stub takes only the listener class's own methods and calls
        // them in registration order, cancelled or not.
        for (Method method : listener.getClass().getDeclaredMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new SimpleEntry<Listener, Method>(listener, method));
            }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers)
            if (handler.getValue().getParameterTypes()[0].isInstance(event))
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException | IllegalAccessException exception) {
                    new Exception("Could not pass event " + event.getClass().getSimpleName(), exception).printStackTrace();
                }
    }

    private int schedule(ScheduledExecutorService executor, Runnable task, long delay, long period) {
        final int id = taskIds.incrementAndGet();
        // Bukkit treats a period of 0 as one tick; here scheduleAtFixedRate throws
        // IllegalArgumentException for a period of 0 or less.
        tasks.put(id, executor.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }, delay * 50, period * 50, TimeUnit.MILLISECONDS));
        return id;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(main, task, delay, period);
    }

    @Override
    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(async, task, delay, period);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        final int id = schedule(async, task, delay, period);
        return () -> id;
    }

    @Override
    public void cancelTask(int taskId) {
        final ScheduledFuture<?> task = tasks.remove(taskId);
        if (task != null)
            task.cancel(false);
    }
}
