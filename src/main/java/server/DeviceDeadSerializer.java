/*
 * Reads, writes and compares DeviceDead items: first the fields handled by the parent kind, then
 * the users address list. The typed methods do the work. The overrides that take
 * AbstractRosterItem or HtEvent cast their argument to DeviceDead and delegate, so generic calls
 * through the parent types end up in the typed methods.
 */
package server;

import java.io.IOException;

/**
 * Serializer for DeviceDead events, under type name "DeviceDead" at format version 0.
 */
public class DeviceDeadSerializer extends ItemKind {
    public static final DeviceDeadSerializer INSTANCE = new DeviceDeadSerializer();

    public void readFields(DeviceDead v, ObjectDataReader dataInput, int version) throws IOException {
        // On both read and write, the parent fields come before users, so the stream holds parent
        // fields then the list; changing the order on one side alone would misalign every later
        // read.
        super.readFields(v, dataInput, version);
        v.users = dataInput.readAddressList();
    }

    public void writeFields(DeviceDead v, ObjectDataWriter dataOutput) throws IOException {
        super.writeFields(v, dataOutput);
        dataOutput.writeAddressList(v.users);
    }

    protected boolean equalFields(DeviceDead v0, Object v1, boolean compareHashCode) {
        // The same reference gives true and a single null side gives false. Otherwise the parent
        // fields must match first, and then users, where two null lists count as equal.
        if (v0 == v1) {
            return true;
        }
        if (v0 == null || v1 == null) {
            return false;
        }
        if (!super.equalFields(v0, v1, compareHashCode)) {
            return false;
        }
        // This cast is reached only after the parent comparison has passed, and it throws
        // ClassCastException unless v1 is a DeviceDead.
        DeviceDead other = (DeviceDead) v1;
        return v0.users == null ? other.users == null : equalOrNull(v0.users, other.users);
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public DeviceDead newInstance() {
        return new DeviceDead();
    }

    @Override
    public String getTypeName() {
        return "DeviceDead";
    }
    
    /**
     * Bridge overrides cast to DeviceDead and delegate. Any other item type throws
     * ClassCastException.
     */
    @Override
    protected boolean equalFields(AbstractRosterItem t, Object o, boolean compareHashCode) {
    	return equalFields((DeviceDead) t, o, compareHashCode);
    }

    @Override
    public void writeFields(AbstractRosterItem t, ObjectDataWriter dataOutput) throws IOException {
    	writeFields((DeviceDead) t, dataOutput);
    }

    @Override
    public void readFields(AbstractRosterItem t, ObjectDataReader dataInput, int version) throws IOException {
    	readFields((DeviceDead) t, dataInput, version);
    }

    @Override
    protected boolean equalFields(HtEvent t, Object o, boolean compareHashCode) {
    	return equalFields((DeviceDead) t, o, compareHashCode);
    }

    @Override
    public void writeFields(HtEvent t, ObjectDataWriter dataOutput) throws IOException {
    	writeFields((DeviceDead) t, dataOutput);
    }

    @Override
    public void readFields(HtEvent t, ObjectDataReader dataInput, int version) throws IOException {
    	readFields((DeviceDead) t, dataInput, version);
    }
}
