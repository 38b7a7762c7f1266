/*
 * A message whose final fields hold an event key, a configuration key and the value for that key,
 * reported under the JBEventConfig message name.
 */
package server;

public class EventConfig extends ObjectEntry {
	public EventConfig(Object source, Value eventKey, Value configKey, Value configValue) {
		super(source);
		this.eventKey = eventKey;
		this.configKey = configKey;
		this.configValue = configValue;
	}

	public MessageName getType() {
		return NAME;
	}

	public static final MessageName NAME = MessageName.of("JBEventConfig");
	public final Value configKey;
	public final Value eventKey;
	public final Value configValue;
}
