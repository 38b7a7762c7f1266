/*
 * Generic binary serializer that adds one box field to the NotifyMessage fields of
 * AbstractStatusElement entries, written with writeExtension. With assertions enabled, create and
 * describe fail, so it is not used to make or name entries itself. The HtEvent overrides cast to T
 * and forward, and equalFields goes through equalsFields.
 */
package server;

import java.io.IOException;

public class VoicemailSerializer<T extends AbstractStatusElement> extends NotifyMessage<T> {
    public static final VoicemailSerializer INSTANCE = new VoicemailSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public AbstractStatusElement create() {
        // Returns null when assertions are off.
        assert false;
        return null;
    }

    @Override
    public String describe() {
        assert false;
        return "AbstractVoicemail";
    }

    public void readFields(T entry, ObjectDataReader in, int version) throws IOException {
        // Superclass fields come first, then box; read and write must keep the same order.
        super.readFields(entry, in, version);

        entry.box = in.readExtension();
    }

    public void writeFields(T entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);

        // Written last, after the superclass fields, as readFields expects.
        out.writeExtension(entry.box);
    }

    /**
     * Same instance is equal, a null on one side is not. The superclass fields must match, then
     * box, compared null-safely.
     */
    protected boolean equalFields(T entry, Object to, boolean exact) {
        if (entry == to)
        {
            return true;
        }

        if ((entry == null) || (to == null))
        {
            return false;
        }

        if (!super.equalFields(entry, to, exact))
        {
            return false;
        }

        // The cast assumes to is an AbstractStatusElement; any other type throws
        // ClassCastException here.
        AbstractStatusElement t = (AbstractStatusElement)to;

        if (entry.box == null) {
            if (t.box != null)
            {
                return false;
            }
        } else if (!entry.box.equals(t.box))
        {
            return false;
        }

        return true;
    }

    protected boolean equalsFields(T entry, Object to, boolean exact) {
        return equalFields(entry, to, exact);
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object to, boolean exact) {
        // The unchecked cast to T is checked against AbstractStatusElement when the call is made,
        // so other HtEvent types throw ClassCastException.
        return equalsFields((T) entry, to, exact);
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        writeFields((T) entry, out);
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        readFields((T) entry, in, version);
    }
}
