/*
 * A timed event with a required non-empty label and an active flag, both fixed at construction;
 * its type is the message name built at NAME.
 */
package server;

public class NamedRequestMessage extends TimedEvent {

    public static final MessageName NAME = MessageName.of("JBRequestMessage");

    public final String label;

    public final boolean active;

    public NamedRequestMessage(Object source, String label, boolean active) {
        super(source);
        assert !Strings.isEmpty(label);
        this.label = label;
        this.active = active;
    }


    @Override
    public MessageName getType() {
        return NAME;
    }


}
