/*
 * A path step in a script expression. A left operand yields a PathElement, a right operand
 * supplies a key, and a type byte chooses how the key is applied. executeInternal evaluates left
 * to right and stores the derived element in the caller's ValueHolder. appendTo renders the step
 * as text with a prefix that depends on the type. write serializes it after the tag byte 9, and
 * read restores the fields in the same order. Equality and hashing cover the type and both
 * operands.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class PairedReference extends AbstractActionTask
{
    final ExpressionNode rightOperand;

    /**
     * Picks how the key is applied: 1, 2 and 3 render with no prefix, '#' and '@'. It is also
     * passed to derive as a short.
     */
    final byte type;

    final AbstractActionTask leftOperand;

    public static ExpressionNode read(DataInput in) throws IOException
    {
        assert in != null;

        // Reads left, right and then type, matching the order in which write emits them after its
        // tag byte.
        AbstractActionTask left = (AbstractActionTask) ScriptExpressionWrapper.readExpression(in);
        ExpressionNode right = ScriptExpressionWrapper.readExpression(in);
        byte type = in.readByte();

        return new PairedReference (left, right, type);
    }

    public PairedReference (AbstractActionTask left, ExpressionNode right, byte type)
    {
        // The node counts as immutable only when both operands exist and are immutable.
        super (   (left != null && left.immutable)
                  && (right != null && right.immutable)
          );
        assert left != null;
        assert right != null;
        this.leftOperand = left;
        this.rightOperand = right;
        this.type = type;
    }

    @Override
    protected boolean isEqualTo(ExpressionNode obj)
    {
        assert obj != null;
        assert obj instanceof PairedReference;

        PairedReference other = (PairedReference) obj;

        if (this.type != other.type)
        {
            return false;
        }

        if (!this.leftOperand.equals(other.leftOperand))
        {
            return false;
        }

        if (!this.rightOperand.equals(other.rightOperand))
        {
            return false;
        }

        return true;
    }

    @Override
    protected int computeHash()
    {
        // XOR of the same three parts that isEqualTo compares, so equal nodes hash alike; swapping
        // the operands gives the same hash.
        return this.type ^ this.leftOperand.hashCode() ^ this.rightOperand.hashCode();
    }

    @Override
    public boolean isConstant()
    {
        // Never constant, even with constant operands, because the result depends on the element
        // that left yields at run time.
        return false;
    }

    public PathElement executeInternal (ValueHolder result)
    {
        assert result != null;

        PathElement element = this.leftOperand.executeInternal (result);

        if (element == null)
        {
            // A missing element ends the step without touching result.
            return null;
        }

        Value key = this.rightOperand.toValue();

        if (key.isUndefined())
        {
            // An undefined key clears result.value, unlike the other null outcomes, which leave it
            // as it was.
            result.value = null;
            return null;
        }

        PathElement derived = null;

        if (key.isObject() && this.leftOperand.isPersistent ())
        {
            // Object keys of persistent providers are used directly
            derived = (PathElement) key;
        }
        else
        {
            // The derivation mode is the type byte, and ScriptContext.inTransaction is passed
            // along as well.
            derived = element.derive ((short) this.type, key, ScriptContext.inTransaction);
        }

        // If derived is null, do not modify the result
        if (derived != null)
        {
            result.value = derived;
        }
        
        return derived;
    }

    @Override
    public void appendTo(final Appender appender, final boolean quote)
    {
        assert appender != null;
        
        if (quote)
            appender.append('[');

        this.leftOperand.appendTo(appender, false);

        // No slash follows the CompoundEndTag or NullType instances, so nothing separates them
        // from the step.
        if (this.leftOperand != CompoundEndTag.INSTANCE && this.leftOperand != NullType.INSTANCE)
            appender.append('/');

        // For types 2 and 3 the output is, for example, left, "/", "#" and then the right
        // operand's quoted form. Any other type writes nothing for the right operand.
        switch (this.type)
        {
            case 1:
                this.rightOperand.appendTo(appender, true);
                break;

            case 2:
                appender.append('#');
                this.rightOperand.appendTo(appender, true);
                break;

            case 3:
                appender.append('@');
                this.rightOperand.appendTo(appender, true);
                break;
        }

        if (quote)
            appender.append(']');
    }

    @Override
    public void write(final DataOutput out) throws IOException
    {
        // The tag byte 9 comes before the fields that read consumes.
        out.writeByte(9);

        this.leftOperand.write(out);
        this.rightOperand.write(out);

        out.writeByte(this.type);
    }
}
