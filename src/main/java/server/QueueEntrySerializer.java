/*
 * Serializer for QueueEntry, named "QueueEntry" at version 0, that adds seven fields to the
 * inherited queue-entry handling: callerId, dateJoined, dateLeft, fcd, position, queueEntryState
 * and reportedPosition. Equality, writing and reading each handle the inherited part first, then
 * these fields. The QueueEntryBase and HtEvent overloads cast to QueueEntry and forward, so any
 * other entry type throws ClassCastException.
 */
package server;

import java.io.IOException;

public class QueueEntrySerializer extends AbstractQueueSerializer {

	public static final QueueEntrySerializer INSTANCE = new QueueEntrySerializer();

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public QueueEntry newInstance() {
		return new QueueEntry();
	}

	@Override
	public String getTypeName() {
		return "QueueEntry";
	}

	/**
	 * The same reference is equal and a null on either side is not. After the inherited check,
	 * object fields are compared null-safely with equals and the long and int fields with !=,
	 * returning false at the first difference.
	 */
	protected boolean equalFields(QueueEntry entry, Object obj, boolean isRef) {
		if (entry == obj) {
			return true;
		}
		else if (entry != null && obj!= null) {
			if (!super.equalFields(entry, obj, isRef)) {
				return false;
			}
			else {
				QueueEntry other = (QueueEntry)obj;
				if (entry.callerId == null) {
					if (other.callerId != null) {
						return false;
					}
				}
				else if (!entry.callerId.equals(other.callerId)) {
					return false;
				}
				// The dates are raw long values, so they match only when the numbers are
				// identical.
				if (entry.dateJoined != other.dateJoined) {
					return false;
				}
				if (entry.dateLeft != other.dateLeft) {
					return false;
				}
				if (entry.fcd == null) {
					if (other.fcd != null) {
						return false;
					}
				}
				else if (!entry.fcd.equals(other.fcd)) {
					return false;
				}
				if (entry.position != other.position) {
					return false;
				}
				if (entry.queueEntryState == null) {
					if (other.queueEntryState != null) {
						return false;
					}
				}
				else if (!entry.queueEntryState.equals(other.queueEntryState)) {
					return false;
				}
				if (entry.reportedPosition != other.reportedPosition) {
					return false;
				}
				return true;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * The write order must match readFields field by field; swapping two writes would put the
	 * wrong values into every later field on read.
	 */
	public void writeFields(QueueEntry obj, ObjectDataWriter dataOutput) throws IOException {
		super.writeFields(obj, dataOutput);
		dataOutput.writeNullableCallerId(obj.callerId);
		dataOutput.writeLong(obj.dateJoined);
		dataOutput.writeLong(obj.dateLeft);
		dataOutput.writeNullableCallId(obj.fcd);
		dataOutput.writeInt(obj.position);
		dataOutput.writeUTF(obj.queueEntryState);
		dataOutput.writeInt(obj.reportedPosition);
	}

	public void readFields(QueueEntry obj, ObjectDataReader objectInput, int serialVersion) throws IOException {
		// serialVersion is only passed on to the superclass; this class reads the same layout at
		// every version.
		super.readFields(obj, objectInput, serialVersion);
		obj.callerId = objectInput.readCallerId();
		obj.dateJoined = objectInput.readLong();
		obj.dateLeft = objectInput.readLong();
		obj.fcd = objectInput.readCallId();
		obj.position = objectInput.readInt();
		obj.queueEntryState = objectInput.readUTF();
		obj.reportedPosition = objectInput.readInt();
	}

	@Override
	protected boolean equalFields(QueueEntryBase entry, Object obj, boolean isRef) {
		return this.equalFields((QueueEntry)entry, obj, isRef);
	}

	@Override
	public void writeFields(QueueEntryBase obj, ObjectDataWriter dataOutput) throws IOException {
		this.writeFields((QueueEntry)obj, dataOutput);
	}

	@Override
	public void readFields(QueueEntryBase obj, ObjectDataReader objectInput, int serialVersion) throws IOException {
		this.readFields((QueueEntry)obj, objectInput, serialVersion);
	}

	@Override
	protected boolean equalFields(HtEvent entry, Object obj, boolean isRef) {
		return this.equalFields((QueueEntry)entry, obj, isRef);
	}

	@Override
	public void writeFields(HtEvent obj, ObjectDataWriter dataOutput) throws IOException {
		this.writeFields((QueueEntry)obj, dataOutput);
	}

	@Override
	public void readFields(HtEvent obj, ObjectDataReader objectInput, int serialVersion) throws IOException {
		this.readFields((QueueEntry)obj, objectInput, serialVersion);
	}
}
