package server;

/**
 * Something that takes part in the startup phases: each phase is started in ascending level and
 * stopped in descending level.
 */
public abstract class LifecycleBase {

    public abstract void startPhase(StartupPhase phase);

    public abstract void stopPhase(StartupPhase phase);
}
