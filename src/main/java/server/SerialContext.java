/*
 * Encodes strings for binary streams and shortens repeated strings while a context is pushed. With
 * no context, strings are plain UTF. Inside a context, the first occurrence is tag 0 plus UTF and
 * each repeat is tag 1 plus its table index. Contexts live on a static stack, so push and pop must
 * pair up. Writer and reader must each use a fresh context over the same sequence of strings so
 * that the indices match.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SerialContext {
    private static SerialContext current;
    private static Stack stack;
    /**
     * The tag before each string: a new string, or the index of one already in the table.
     */
    private static final byte TAG_NEW = 0;
    private static final byte TAG_REF = 1;
    private int nextIndex;
    private final Map indexByString;
    private final ArrayList strings;

    static {
        SerialContext.stack = new Stack();
    }

    /**
     * Restores the previous context, or none when the stack becomes empty; popping an empty stack
     * throws EmptyStackException.
     */
    public static void pop() {
        SerialContext.stack.pop();
        SerialContext.current = (SerialContext.stack.isEmpty() ? null : ((SerialContext) SerialContext.stack.peek()));
    }

    public static void push() {
        SerialContext.current = new SerialContext();
        SerialContext.stack.push(SerialContext.current);
    }

    public static Value read(final DataInput dataInput) throws IOException {
        if (SerialContext.current == null) {
            return Value.fromString(dataInput.readUTF());
        }
        return SerialContext.current.readIndexed(dataInput);
    }

    public static void write(final DataOutput dataOutput, final String s) throws IOException {
        if (SerialContext.current == null) {
            dataOutput.writeUTF(s);
        } else {
            SerialContext.current.writeIndexed(dataOutput, s);
        }
    }

    public SerialContext() {
        this.nextIndex = 0;
        this.indexByString = new HashMap();
        this.strings = new ArrayList(200);
    }

    /**
     * The reader appends new strings in arrival order, mirroring the writer's numbering. Example:
     * writing "a", "b", "a" emits [0,"a"], [0,"b"], [1,0]; the reader builds ["a","b"], and index
     * 0 gives "a".
     */
    private Value readIndexed(final DataInput dataInput) throws IOException {
        final byte tag = dataInput.readByte();
        switch (tag) {
            case TAG_NEW: {
                final String text = dataInput.readUTF();
                this.strings.add(text);
                return Value.fromString(text);
            }
            case TAG_REF: {
                final int index = dataInput.readInt();
                // An index past the end of the table throws IndexOutOfBoundsException from
                // ArrayList.
                return Value.fromString((String) this.strings.get(index));
            }
            default: {
                // Any tag other than 0 or 1 marks the stream as malformed.
                throw new IOException();
            }
        }
    }

    // the first occurrence of a string is written in full, later ones as its index
    private void writeIndexed(final DataOutput dataOutput, final String s) throws IOException {
        final Value index = (Value) this.indexByString.get(s);
        if (index == null) {
            dataOutput.writeByte(TAG_NEW);
            dataOutput.writeUTF(s);
            // Indices start at 0 and rise by one for each new string.
            this.indexByString.put(s, Value.fromInt(this.nextIndex));
            ++this.nextIndex;
        } else {
            dataOutput.writeByte(TAG_REF);
            dataOutput.writeInt(index.asInt());
        }
    }
}
