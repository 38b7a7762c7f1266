package server;

/**
 * Script event asking the settings service to fetch the settings of a user.
 */
public class RetrieveSettingsRequest extends TimedEvent {

    public static final MessageName TYPE = MessageName.of("RetrieveSettingsRequest");

    public final String user;

    public final String password;

    public RetrieveSettingsRequest(Object source, String user, String password) {
        super(source);
        this.user = user;
        this.password = password;
    }

    @Override
    public MessageName getType() {
        return TYPE;
    }
}
