/*
 * A single shared, constant expression node that needs no input. Executing it stores
 * RootElement.INSTANCE into the holder and also returns it, the same value that toValue gives. It
 * prints as "/", or as "[/]" when quoted, and it serializes as the single byte 10.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

class CompoundEndTag extends AbstractActionTask {

    public static final CompoundEndTag INSTANCE = new CompoundEndTag();


    private CompoundEndTag() {
        super(true);
    }

    /**
     * Identity is enough because the private constructor leaves INSTANCE as the only object. The
     * asserts state the precondition that callers pass a non-null CompoundEndTag.
     */
    @Override
    protected boolean isEqualTo(ExpressionNode object) {
        assert object != null;
        assert object instanceof CompoundEndTag;
        return this == object;
    }

    @Override
    protected int computeHash() {
        // A fixed hash is consistent with identity equality, since only one instance exists.
        return 1;
    }

    @Override
    public Value toValue() {
        return RootElement.INSTANCE;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public PathElement executeInternal(ValueHolder holder) {

        assert holder != null;

        RootElement path = RootElement.INSTANCE;
        holder.value = path;

        return path;
    }

    @Override
    public void appendTo(Appender appender, boolean quote) {

        assert appender != null;

        if(quote)
            appender.append('[');

        appender.append('/');

        if(quote)
            appender.append(']');
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(10);
    }
}
