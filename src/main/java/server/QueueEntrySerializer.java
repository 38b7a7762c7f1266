package server;

import java.io.IOException;

/**
 * Serializer for QueueEntry, under type name "QueueEntry" and version 0.
 */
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
	 * Equal only when base fields and every QueueEntry field match. Reference fields use equals,
	 * with nulls on both sides counting as equal; dates and positions compare by value.
	 */
	protected boolean equalFields(QueueEntry p1, Object p2, boolean isRef) {
		if (p1 == p2) {
			return true;
		}
		else if (p1 != null && p2!= null) {
			if (!super.equalFields(p1, p2, isRef)) {
				return false;
			}
			else {
				QueueEntry other = (QueueEntry)p2;
				if (p1.callerId == null) {
					if (other.callerId != null) {
						return false;
					}
				}
				else if (!p1.callerId.equals(other.callerId)) {
					return false;
				}
				if (p1.dateJoined != other.dateJoined) {
					return false;
				}
				if (p1.dateLeft != other.dateLeft) {
					return false;
				}
				if (p1.fcd == null) {
					if (other.fcd != null) {
						return false;
					}
				}
				else if (!p1.fcd.equals(other.fcd)) {
					return false;
				}
				if (p1.position != other.position) {
					return false;
				}
				if (p1.queueEntryState == null) {
					if (other.queueEntryState != null) {
						return false;
					}
				}
				else if (!p1.queueEntryState.equals(other.queueEntryState)) {
					return false;
				}
				if (p1.reportedPosition != other.reportedPosition) {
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
	 * Fixed order: base fields, callerId, dateJoined, dateLeft, fcd, position, queueEntryState,
	 * reportedPosition. readFields must read in exactly this order, so adding a field means
	 * changing both methods.
	 */
	public void writeFields(QueueEntry obj, ObjectDataWriter dataOutput) throws IOException {
		super.writeFields(obj, dataOutput);
		dataOutput.writeKey(obj.callerId);
		dataOutput.writeLong(obj.dateJoined);
		dataOutput.writeLong(obj.dateLeft);
		dataOutput.writeCharacter(obj.fcd);
		dataOutput.writeInt(obj.position);
		dataOutput.writeUTF(obj.queueEntryState);
		dataOutput.writeInt(obj.reportedPosition);
	}

	public void readFields(QueueEntry obj, ObjectDataReader objectInput, int serialVersion) throws IOException {
		super.readFields(obj, objectInput, serialVersion);
		obj.callerId = objectInput.readKey();
		obj.dateJoined = objectInput.readLong();
		obj.dateLeft = objectInput.readLong();
		obj.fcd = objectInput.readCharacter();
		obj.position = objectInput.readInt();
		obj.queueEntryState = objectInput.readUTF();
		obj.reportedPosition = objectInput.readInt();
	}

	/**
	 * These overloads cast to QueueEntry and delegate, so any other subclass throws
	 * ClassCastException.
	 */
	@Override
	protected boolean equalFields(QueueEntryBase p1, Object p2, boolean isRef) {
		return this.equalFields((QueueEntry)p1, p2, isRef);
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
	protected boolean equalFields(HtEvent p1, Object p2, boolean isRef) {
		return this.equalFields((QueueEntry)p1, p2, isRef);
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
