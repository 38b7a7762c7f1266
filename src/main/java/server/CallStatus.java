/*
 * Fixed set of call states, each with a long and a short name, with two static maps that resolve
 * either name back to its constant. The binary form writes the long name. The text form picks the
 * short or long name through the Namespace's useShortNames. getNext gives the state that follows
 * each one.
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CallStatus extends Writable {

	public static final CallStatus FINISHED = new CallStatus("finished", "f");
	public static final CallStatus RING = new CallStatus("ring", "r");
	public static final CallStatus RINGING = new CallStatus("ringing", "R");
	public static final CallStatus TALKING = new CallStatus("talking", "t");
	public static final CallStatus HOLD = new CallStatus("hold", "h");
	
	/**
	 * Filled in the static block with only the five constants, so parse returns null for any other
	 * name.
	 */
	private static Map byLongName = new HashMap();
	private static Map byShortName = new HashMap();
	
	static {
		byLongName.put(FINISHED.longName, FINISHED);
		byLongName.put(RINGING.longName, RINGING);
		byLongName.put(RING.longName, RING);
		byLongName.put(TALKING.longName, TALKING);
		byLongName.put(HOLD.longName, HOLD);
		
		byShortName.put(FINISHED.shortName, FINISHED);
		byShortName.put(RINGING.shortName, RINGING);
		byShortName.put(RING.shortName, RING);
		byShortName.put(TALKING.shortName, TALKING);
		byShortName.put(HOLD.shortName, HOLD);
	}
	
	public static CallStatus readFrom(ObjectDataReader objectInput) throws IOException {
		String name = objectInput.readUTF();
		// Reverses writeTo by looking up the long name; an unknown name trips the assertion when
		// assertions are on and returns null otherwise.
		CallStatus state = (CallStatus)byLongName.get(name);
		assert state != null;
		return state;
	}
	
	public final String longName;
	private final String shortName;

	public CallStatus(String longName, String shortName) {
		this.longName = longName;
		this.shortName = shortName;
	}
	
	public CallStatus getNext(){
		// Compares by identity, so only the five constants have a successor: RING and RINGING
		// switch to each other, HOLD goes to TALKING, and FINISHED and TALKING stay as they are.
		if (this == FINISHED) return FINISHED; 
		else if (this == RINGING) return RING;
		else if (this == RING) return RINGING;
		else if (this == TALKING) return TALKING;
		else if (this == HOLD) return TALKING;
		assert false;
		return FINISHED;
	}
	
	public String toString() {
		return longName;
	}	

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode use only longName, so a separately built instance with the same
		// long name equals the constant.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CallStatus other = (CallStatus) obj;
		if (longName == null) {
			if (other.longName != null) {
				return false;
			}
		} else if (!longName.equals(other.longName)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((longName == null) ? 0 : longName.hashCode());
		return result;
	}
	
	@Override
	void writeTo(ObjectDataWriter dataOutput) throws IOException {
		dataOutput.writeUTF(longName);
	}
	
	public String nameFor(Namespace nsStrategy) {
		return nsStrategy.useShortNames() ? shortName : longName;
	}
	
	public void appendTo(Appender sb, Namespace nsStrategy) {
		if(nsStrategy.useShortNames()) {
			sb.appendText(shortName);
		}
		else {
			sb.appendText(longName);
		}
	}
	
	public static CallStatus parse(String value, Namespace nsStrategy) {
		if (nsStrategy.useShortNames()) {
			return (CallStatus)byShortName.get(value);
		}
		else {
			return (CallStatus)byLongName.get(value);
		}
	}
}
