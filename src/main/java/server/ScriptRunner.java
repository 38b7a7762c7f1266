package server;

public abstract class ScriptRunner extends SafeTask {
    static ScriptRunner instance;
    public static final Value defaultLevel;

    /**
     * looked up from the environment on first call and cached; a null result is looked up again on
     * the next call.
     */
    public static ScriptRunner getInstance() {
        if (ScriptRunner.instance == null) {
            ScriptRunner.instance = (ScriptRunner) Environment.getInstance().find(ScriptRunner.defaultLevel);
        }
        return ScriptRunner.instance;
    }

    public abstract void subscribe(final LevelFilter p0, final MessageName... p1);

    public abstract void post(final TimedEvent p0);

    @Override
    public Value getValue() {
        return ScriptRunner.defaultLevel;
    }

    public abstract void unsubscribe(final LevelFilter p0);

    public abstract boolean isRunning();

    public abstract void dispatch(final HtEvent p0);

    static {
        // the same value serves as lookup key and as the result of getValue.
        defaultLevel = Locales.SCRIPT_RUNNER;
    }
}
