/*
 * Binary serializer for FormattingRules at version 0. It creates empty instances, writes the
 * superclass fields followed by key as UTF, and reads them back in the same order. Equality checks
 * the superclass fields, then key and value, both compared null-safely. The HtEvent overrides cast
 * to FormattingRules and forward.
 */
package server;

import java.io.IOException;

public class FormattingRulesSerializer extends NotifyMessage {
    public static final FormattingRulesSerializer INSTANCE = new FormattingRulesSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public FormattingRules create() {
        return new FormattingRules();
    }

    @Override
    public String describe() {
        return "FormattingRules";
    }

    public void readFields(FormattingRules entry, ObjectDataReader in, int version) throws IOException {
        super.readFields(entry, in, version);

        // Must follow super.readFields to mirror writeFields; a different order would read key
        // from the wrong bytes.
        entry.key = in.readUTF();
    }

    public void writeFields(FormattingRules entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);

        out.writeUTF(entry.key);
    }

    protected boolean equalFields(FormattingRules entry, Object to, boolean exact) {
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

        FormattingRules t = (FormattingRules)to;

        // Two null keys match, but a null and a non-null key do not; value below follows the same
        // rule.
        if (entry.key == null) {
            if (t.key != null)
            {
                return false;
            }
        } else if (!entry.key.equals(t.key))
        {
            return false;
        }

        if (entry.value == null) {
            if (t.value != null)
            {
                return false;
            }
        } else if (!entry.value.equals(t.value))
        {
            return false;
        }

        return true;
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object to, boolean exact) {
        // An entry of another type fails this cast with ClassCastException.
        return equalFields((FormattingRules) entry, to, exact);
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        writeFields((FormattingRules) entry, out);
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        readFields((FormattingRules) entry, in, version);
    }
}
