/*
 * Expression node that applies a Function to argument expressions, reads and writes itself in a
 * binary form, and prints as name(arg,...). The stream form is a tag byte, the interned function
 * name, the argument count and then each argument. read starts at the name, so the caller must
 * already have consumed the tag byte. Evaluation hands the argument nodes to the function, and the
 * constant and final checks combine the function's own flags with those of every argument.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collection;

/**
 * Call node made of a function and its argument expressions. Equality, hashing, isConstant and
 * isFinal all cover both.
 */
class FunctionCall extends NodeCollection {
    /**
     * Shared zero-length array used for a null collection and as the toArray type hint. toArray
     * allocates a new array for a non-empty collection, so this one is never filled.
     */
    private static final ExpressionNode[] EMPTY = new ExpressionNode[0];
    final Function function;
    final ExpressionNode[] arguments;

    public static ExpressionNode read(DataInput in) throws IOException {
        assert in != null;

        // The function is looked up by name in the registry. The asserts expect a string name that
        // is registered.
        Value nameValue = Value.read(in);
        assert nameValue instanceof StringValue;

        Function function = FunctionRegistry.INSTANCE.getFunction(nameValue);
        assert function != null;

        return new FunctionCall(function, readArguments(in));
    }

    /**
     * The argument count, then each argument.
     */
    static ExpressionNode[] readArguments(DataInput in) throws IOException {
        int count = in.readInt();
        ExpressionNode[] args = new ExpressionNode[count];

        for(int i = 0; i < count; ++i) {
            args[i] = ScriptExpressionWrapper.readExpression(in);
        }

        return args;
    }

    FunctionCall(Function function, Collection arguments) {
        super(function, allImmutable(arguments));
        this.function = function;
        this.arguments = arguments == null ? EMPTY : (ExpressionNode[])arguments.toArray(EMPTY);
    }

    FunctionCall(Function function, ExpressionNode[] arguments) {
        super(function, allImmutable(arguments));
        this.function = function;
        // The array itself is kept, not copied, so later writes to it change this call.
        this.arguments = arguments;
    }

    @Override
    public boolean isEqualTo(ExpressionNode obj) {
        assert obj != null;

        // The caller must pass a FunctionCall. Functions are compared by identity, and arguments
        // are compared pairwise in order.
        FunctionCall other = (FunctionCall)obj;
        if (function != other.function) {
            return false;
        } else if (arguments.length != other.arguments.length) {
            return false;
        } else {
            for(int i = 0; i < arguments.length; ++i) {
                if (!ObjectUtils.equals(arguments[i], other.arguments[i])) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int computeHash() {
        // XOR makes the hash ignore argument order and lets equal arguments cancel. f(a,b) and
        // f(b,a) hash alike, and f(x,x) hashes the same as f alone. Equal calls still hash
        // equally, which is what isEqualTo requires.
        int hash = function.hashCode();

        for(ExpressionNode argument:arguments)  {
            hash ^= argument.hashCode();
        }

        return hash;
    }

    @Override
    public Value toValue() {
        // The guard calls sit inside assert statements, so they run only with assertions enabled.
        assert EvaluationGuard.canEvaluate();
        assert EvaluationGuard.enterEvaluation();

        Value value = function.evaluate(arguments);
        assert value != null;
        assert EvaluationGuard.exitEvaluation();

        return value;
    }

    @Override
    public boolean isConstant() {
        // Constant only when the function is pure and every argument is constant.
        if(!function.isPure()) {
            return false;
        }
        for (ExpressionNode argument : arguments) {
            if(!argument.isConstant()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isFinal() {
        // Mirrors isConstant, using the deterministic flag and each argument's isFinal. A call
        // with no arguments depends on the function alone.
        if(!function.isDeterministic()) {
            return false;
        }
        for (ExpressionNode argument : arguments) {
            if(!argument.isFinal()) {
                return false;
            }
        }
        return true;
    }

    public int size() {
        return arguments == null?0:arguments.length;
    }

    @Override
    public void appendTo(Appender to, boolean quote) {
        assert to != null;

        // Arguments are separated by a comma with no space, and each is appended with quote set to
        // true.
        to.appendString(function.getName()).append('(');
        boolean first = true;
        ExpressionNode[] args = arguments;
        int count = args.length;

        for(int index = 0; index < count; ++index) {
            ExpressionNode argument = args[index];
            if(first) {
                first = false;
            } else {
                to.append(',');
            }

            argument.appendTo(to, true);
        }

        to.append(')');
    }

    @Override
    public void write(DataOutput out) throws IOException {
        // After the name, the layout matches readArguments: an int count, then each argument's own
        // write.
        out.writeByte(tag());
        Value.internString(function.getName()).write(out);
        out.writeInt(arguments.length);

        for(int i = 0; i < arguments.length; ++i) {
            arguments[i].write(out);
        }

    }

    /** Tag byte of write; the fixed-arity calls use 1 to 5. */
    protected int tag() {
        return 6;
    }
}
