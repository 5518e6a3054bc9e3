package me.jalraria.alphagift.time;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Um runnable repetitivo para plugins.
 *
 */
public abstract class PreparedRunnable implements Runnable {

    private int taskId = -1;
    private int elapsed = 0;
    private int delay = 1;
    private int stopAt = -1;

    /**
     * @return ID of the created task
     * If the task hasn't been started yet, -1 is returned
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * @return The number of iterations this task has run
     */
    public int getElapsed() {
        return elapsed;
    }

    /**
     * @return The time between one execution from another
     * @see {@link #setDelay(int delayInSeconds)} to define it
     */
    public int getDelay() {
        return delay;
    }

    /**
     * @return O tempo que a task deve parar
     * @see {@link #setStopAt(int stopAt)}
     */
    public int getStopAt() {
        return stopAt;
    }

    /**
     * Define o tempo entre cada iteração
     *
     * @param delay tempo de espera, em segundos, entre cada execução
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Define o tempo em que a task deve parar.
     *
     * @param stopAt iteração em que a task será interrompida e removida
     */
    public void setStopAt(int stopAt) {
        this.stopAt = stopAt;
    }

    /**
     * Inicia a task.
     * Caso a task já esteja em execução, esse comando será ignorado
     *
     * @param plugin que será responsável por ela
     * @param delay  tempo, em segundos, que leva entre cada iteração
     * @param async  caso queira que a task seja executada de forma assíncrona
     */
    public void start(Plugin plugin, int delay, boolean async) {
        if (taskId != -1) {
        } else {
            this.delay = delay;
            if (async)
                taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, this, 20L * delay, 20L * delay);
            else
                taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, 20L * delay, 20L * delay);

            onStart();
        }
    }

    /**
     * Descontinua essa task.
     * Ela não será mais executada se estiver em looping.
     */
    public void stop() {
        if (getTaskId() != -1) {

            Bukkit.getScheduler().cancelTask(taskId);
            taskId = -1;
            elapsed = 0;
            delay = 1;
            stopAt = -1;

            onStop();
        }
    }

    /**
     * Internal runnable method
     */
    @Override
    public void run() {
        if (stopAt != -1)
            if (elapsed == stopAt) {
                stop();
                return;
            }

        elapsed++;
        onRunning();
    }

    public abstract void onStart();

    public abstract void onRunning();

    public abstract void onStop();

}
