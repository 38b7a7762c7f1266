/*
 * Abstract script runner task, found through the environment by its key; subscription, posting and
 * dispatch of events are left to subclasses.
 */
package server;

public abstract class ScriptRunner extends SafeTask {
    static ScriptRunner instance;
    public static final Value KEY;

    /**
     * Looks up the instance on the first call and caches it; while the lookup returns null, each
     * call tries again.
     */
    public static ScriptRunner getInstance() {
        if (ScriptRunner.instance == null) {
            ScriptRunner.instance = (ScriptRunner) Environment.getInstance().find(ScriptRunner.KEY);
        }
        return ScriptRunner.instance;
    }

    public abstract void subscribe(final LevelFilter filter, final MessageName... types);

    public abstract void post(final TimedEvent event);

    @Override
    public Value getValue() {
        return ScriptRunner.KEY;
    }

    public abstract void unsubscribe(final LevelFilter filter);

    public abstract boolean isRunning();

    public abstract void dispatch(final HtEvent event);

    static {
        KEY = Locales.SCRIPT_RUNNER;
    }
}
