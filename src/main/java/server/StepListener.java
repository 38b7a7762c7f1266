package server;

/**
 * The Class StepListener.
 */
public abstract class StepListener {

    /** The current listener. */
    protected static StepListener current;

    /**
     * On startup.
     *
     * @return true, if successful
     */
    public static boolean onStartup() {
        // Every notifier does nothing when no listener is set and always returns true.
        if (current != null)
            current.doStartup();
        return true;
    }

    /**
     * On shutdown.
     *
     * @return true, if successful
     */
    public static boolean onShutdown() {
        if (current != null)
            current.doShutdown();
        return true;
    }

    /**
     * On start step.
     *
     * @param step
     *            the step
     * @return true, if successful
     */
    public static boolean notifyOpen(final StartupPhase step) {
        if (current != null)
            current.doOpen(step);
        return true;
    }

    /**
     * On finish step.
     *
     * @param step
     *            the step
     * @return true, if successful
     */
    public static boolean notifyClose(final StartupPhase step) {
        if (current != null)
            current.doClose(step);
        return true;
    }

    public static boolean onIdle() {
        if (current != null)
            current.doIdle();
        return true;
    }

    public static boolean onStep(final OrderedItem item) {
        // The trace is logged even when no listener is set, so item must not be null.
        DebugLog.logFinest("step " + item.getName() + " - " + item.getOrder());
        if (current != null)
            current.doStep(item);
        return true;
    }

    /**
     * Creates the instance and makes it the current listener.
     */
    protected StepListener() {
        super();
        // Building any subclass replaces the previous listener; only the most recently created one
        // receives events.
        current = this;
    }

    /**
     * Dispose.
     */
    public void dispose() {
        // Clears the current listener even if a newer listener has replaced this one.
        current = null;
    }

    /**
     * Do startup.
     */
    protected abstract void doStartup();

    /**
     * Do shutdown.
     */
    protected abstract void doShutdown();

    /**
     * Do open.
     *
     * @param step
     *            the step
     */
    protected abstract void doOpen(StartupPhase step);

    /**
     * Do close.
     *
     * @param step
     *            the step
     */
    protected abstract void doClose(StartupPhase step);

    protected abstract void doIdle();

    /**
     * Do step.
     */
    protected abstract void doStep(OrderedItem step);

}
