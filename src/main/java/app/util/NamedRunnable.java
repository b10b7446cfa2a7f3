package app.util;

/**
 * Subclasses put their work in execute(); the thread name is formatted once, when the task is
 * built.
 */
public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = StringUtil.format(format, args);
    }

    public abstract void execute();

    // Runs execute() under this runnable's thread name, restoring the previous name afterwards.
    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }
}
