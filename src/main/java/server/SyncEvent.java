package server;

/**
 * Script event of the settings service: a sync is to start (forced or not) or to stop.
 */
public class SyncEvent extends TimedEvent {

    public static final MessageName TYPE = MessageName.of("SettingsSyncEvent");

    public final boolean stop;

    public final boolean force;

    public SyncEvent(Object source, boolean stop, boolean force) {
        super(source);
        this.stop = stop;
        this.force = force;
    }

    @Override
    public MessageName getType() {
        return TYPE;
    }
}
