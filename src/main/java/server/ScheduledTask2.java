package server;

/**
 * applies the stored value to the settings node; the source snapshot is taken when run, not when
 * constructed.
 */
class ScheduledTask2 extends KeylessObject implements Runnable {
    private final Value value;
    private final SettingsNode settings;
    final TimerService source;

    ScheduledTask2(final TimerService source, final SettingsNode settings, final Value value) {
        this.source = source;
        this.settings = settings;
        this.value = value;
    }

    @Override
    public void run() {
        this.settings.setValue(this.value, this.source.nowValue());
    }
}
