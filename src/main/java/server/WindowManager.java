package server;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the running tasks by key for the window that lists them. The desktop window itself is not
 * part of this program, so a change or a refresh is only logged.
 */
public class WindowManager {

    private static final WindowManager INSTANCE = new WindowManager();

    private final Map tasks = new LinkedHashMap();

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(AbstractTask task) {
        tasks.put(task.getKey(), task);
        task.setListener(this);
    }

    public synchronized AbstractTask getTask(Value key) {
        return (AbstractTask) tasks.get(key);
    }

    public synchronized void removeTask(AbstractTask task) {
        tasks.remove(task.getKey());
    }

    public void taskChanged(AbstractTask task, boolean refreshed) {
        DebugLog.logFinest("task " + task.getKey() + (refreshed ? " shown again" : " changed") + ": " + task.getProgress() + '/' + task.getTotal());
    }

    /**
     * Shows every task again.
     */
    public synchronized void refresh() {
        for (Iterator it = tasks.values().iterator(); it.hasNext();) {
            taskChanged((AbstractTask) it.next(), true);
        }
    }
}
