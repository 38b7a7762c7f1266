package server;

/**
 * One download location of an update: its URL, optional credentials and priority. Mirrors sort by
 * ascending priority, so priority 0 is tried first.
 */
public class MirrorInfo extends Lockable implements Comparable {

    public String user;
    public String password;
    private int priority;
    private Value url;

    public void setPriority(int priority) {
        checkUnlocked();
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setUrl(Value url) {
        checkUnlocked();
        this.url = url;
    }

    public Value getUrl() {
        return url;
    }

    @Override
    public int compareTo(Object o) {
        return Integer.compare(priority, ((MirrorInfo) o).priority);
    }
}
