/*
 * An event recording a transition from an old to a new TransportState. It asserts that both states
 * are present, logs the transition at finer level on construction, and reports NAME as its message
 * type.
 */
package server;

public class StateChangeEvent extends ObjectEntry {
	public static final MessageName NAME = MessageName.of("JBEventState");

	public final TransportState oldValue, newValue;

	public StateChangeEvent(Object source, TransportState oldValue, TransportState newValue) {
		super(source);
		assert Checks.allPresent(new Value[]{oldValue, newValue});
		this.oldValue = oldValue;
		this.newValue = newValue;
		// Logs both labels with an arrow, for example "JBEventState.JBEventState(a => b)" for
		// labels a and b.
		DebugLog.logFiner( "JBEventState.JBEventState(" + oldValue.label + " => " + newValue.label + ")" );
	}

	@Override
	public MessageName getType() {
		return NAME;
	}
}
