/*
 * Pairs a call id with a connection address and carries the pair through binary and XML form.
 * writeTo emits the call id and then the address, and read takes them back in that same order, so
 * the two methods must change together. fromXml and toXml use the attributes callId and
 * connectionAddress. Every construction, whether direct, through read or through fromXml,
 * increments one shared creation counter.
 */
package server;

import java.io.IOException;

public class CallConnection extends Writable{
    /**
     * Static, so one count covers all instances.
     */
    private static MetricCounter metric = new DataCounter("ht.create.callConnectionId");

    public final CallId callId;
	public final FileType connectionAddress;
	
	public CallConnection(CallId callId, FileType connectionAddress) {
		super();
		this.callId = callId;
		this.connectionAddress = connectionAddress;
		metric.increment();
	}

	@Override
	void writeTo(ObjectDataWriter output) throws IOException {
		output.writeNullableCallId(callId);
		output.writeNullableFileType(connectionAddress);
	}

	/**
	 * Reads the fields in the order writeTo wrote them.
	 */
	static CallConnection read(ObjectDataReader reader) throws IOException{
		CallId callId = reader.readCallId();
		FileType connectionAddress = reader.readFileType();
		return new CallConnection(callId, connectionAddress);
	}


	/**
	 * Fields are compared null-tolerantly: a null field equals only a null field. hashCode follows
	 * the same fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CallConnection other = (CallConnection) obj;
		if (callId == null) {
			if (other.callId != null)
				return false;
		} else if (!callId.equals(other.callId))
			return false;
		if (connectionAddress == null) {
			if (other.connectionAddress != null)
				return false;
		} else if (!connectionAddress.equals(other.connectionAddress))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The usual 31-based combination of the two field hashes; with hashes 2 and 5 the result
		// is 31*(31+2)+5 = 1028, and a null field counts as 0.
		return 31 * (31 + (callId == null ? 0 : callId.hashCode())) + (connectionAddress == null ? 0 : connectionAddress.hashCode());
	}

	
	public static CallConnection fromXml(Element element){
	    CallId callId = element.getCallId("callId");
	    FileType connectionAddress = element.getFileType("connectionAddress");
	    return new CallConnection(callId, connectionAddress);
	}

	
	public void toXml(XmlWriter writer){
        writer.setAttribute( "callId", this.callId );
        // Closes only the start tag after both attributes; no child content or end tag is written
        // here.
        writer.setAttribute( "connectionAddress", this.connectionAddress ).closeStartTag();
	}
}
