package server;

import java.io.IOException;

/**
 * Serializer for TargetedElement, the connection target event, under type name "Targeted" and version 0. The body holds
 * the fields of its base, then target.
 */
public class SchemaType extends ConnectionEventType<TargetedElement> {

    public static final SchemaType INSTANCE = new SchemaType();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public TargetedElement newInstance() {
        return new TargetedElement();
    }

    @Override
    public String getTypeName() {
        return "Targeted";
    }

    @Override
    public void readFields(TargetedElement x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.target = in.readFileType();
    }

    @Override
    public void writeFields(TargetedElement x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableFileType(x.target);
    }

    @Override
    protected boolean equalFields(TargetedElement x, Object other, boolean strict) {
        TargetedElement o = (TargetedElement) other;
        return super.equalFields(x, other, strict) && equalOrNull(x.target, o.target);
    }
}
