/*
 * Runnable that, when run, stores the value from the timer service's nowValue into the settings
 * node under the given key.
 */
package server;

class TimerTickTask extends KeylessObject implements Runnable {
    private final Value value;
    private final SettingsNode settings;
    final TimerService source;

    TimerTickTask(final TimerService source, final SettingsNode settings, final Value value) {
        this.source = source;
        this.settings = settings;
        this.value = value;
    }

    @Override
    public void run() {
        this.settings.setValue(this.value, this.source.nowValue());
    }
}
