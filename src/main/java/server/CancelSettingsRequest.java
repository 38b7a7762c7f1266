/*
 * Timed event that carries a target object and reports NAME as its message type.
 */
package server;

public class CancelSettingsRequest extends TimedEvent {
    public static final MessageName NAME = MessageName.of("CancelSettingsRequest");

    public CancelSettingsRequest(Object target) {
        super(target);
    }

    @Override
    public MessageName getType() {
        return NAME;
    }
}
