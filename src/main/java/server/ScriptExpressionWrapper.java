/*
 * Wraps one script expression as a serializable compact value with type tag 134. readExpression
 * reads a leading tag byte that selects which node class decodes the rest of the stream. writeBody
 * hands output to the wrapped expression's own write.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ScriptExpressionWrapper extends AbstractValue
{
    public static final VariantType TYPE = new CompactValueType(134);
    public ExpressionNode expression;

    static ExpressionNode readExpression(final DataInput reader) throws IOException
    {
        ExpressionNode expr;
        // Tags 1 to 5 are the collection classes for zero to four arguments and 6 is the general
        // FunctionCall. Tags 0 and 7 both read a ValueNode. Tag 10 reads no further bytes and
        // returns the shared end tag.
        switch (reader.readByte()) {
            case 0:
                expr = ValueNode.readValue(reader);
                break;
            case 1:
                expr = EmptyCollection.read(reader);
                break;
            case 2:
                expr = SingleCollection.read(reader);
                break;
            case 3:
                expr = PairCollection.read(reader);
                break;
            case 4:
                expr = TripleCollection.read(reader);
                break;
            case 5:
                expr = QuadCollection.read(reader);
                break;
            case 6:
                expr = FunctionCall.read(reader);
                break;
            case 7:
                expr = ValueNode.readValue(reader);
                break;
            case 8:
                expr = NullType.read(reader);
                break;
            case 9:
                expr = PairedReference.read(reader);
                break;
            case 10:
                expr = CompoundEndTag.INSTANCE;
                break;
            // An unknown tag fails the assertion when assertions are enabled; otherwise it throws
            // IOException, so no node is built from it.
            default:
                assert false : "IScriptExpression serialization bug";
                throw new IOException();
        }

        // Every decoded expression, including the end tag, passes through ScriptContext.verified.
        return ScriptContext.verified(expr);
    }

    public ScriptExpressionWrapper() {}

    public ScriptExpressionWrapper(final ExpressionNode expression)
    { this.expression = expression; }

    @Override
    public VariantType getType() { return TYPE; }
    @Override
    public boolean isSerializable() { return true; }

    @Override
    protected void writeBody(final DataOutput writer) throws IOException
    { this.expression.write(writer); }
}
