/*
 * Reads a binary XML stream and reports it as events to overridable callbacks. parse reads a
 * header that sets the option bits and version, then loops over one-byte commands. Start tags and
 * item start tags read a name plus attribute and option pairs into reusable arrays and push the
 * name on a stack. End commands pop that name, text and document boundaries call their hooks, and
 * custom blocks go to readCustomData. The stack and level pair each end with its start, and the
 * loop ends only at the document-end command.
 */
package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.Stack;

public abstract class BinaryXmlReader extends BaseFlags {
    /**
     * Names and values at the same index form one pair. Only the first attrCount entries belong to
     * the current tag, because the arrays are reused across tags and can still hold older pairs
     * beyond that count.
     */
    protected Value[] attrNames;
    protected Value[] attrValues;
    protected int attrCount;
    /**
     * Option pairs of the current tag, indexed like the attribute arrays and bounded by
     * optionCount.
     */
    protected Value[] optionNames;
    protected Value[] optionValues;
    protected int optionCount;
    /**
     * Names of the open tags. Each start command pushes one and each end command pops the latest,
     * so end callbacks get the name of the tag they close.
     */
    private final Stack stack = new Stack();
    private int level;
    private boolean hasDataSize;
    protected int dataSize;

    /**
     * Returns the array unchanged when its length is at least number; otherwise it returns a new
     * empty array of max(number + 32, 64), and the old contents are not copied. For example, 10 on
     * a null array gives 64 slots, 40 on a 64-slot array keeps it, and 100 gives 132.
     */
    private static final Value[] grow(Value[] obj, int number) {
        int size = Math.max(number + 32, 64);
        return obj == null ? new Value[size] : (obj.length < number ? new Value[size] : obj);
    }

    /**
     * Format 0 has no options and uses a fixed version string. Format 1 adds an options int whose
     * bit value 2 turns on data sizes, and format 2 also reads the version as UTF. The resulting
     * version is copied to lastReadVersion.
     */
    private final void readHeader(DataInput r) throws IOException {
        int format = r.readInt();
        if (format == 0) {
            options = 0;
            hasDataSize = false;
            version = "3.0.001984";
        } else if (format == 1) {
            options = r.readInt();
            hasDataSize = (options & 2) == 2;
            version = "3.0.001984";
        } else if (format == 2) {
            options = r.readInt();
            hasDataSize = (options & 2) == 2;
            version = r.readUTF();
        } else {
            assert false : "Unknown version " + format + " of BXML format ";
        }
        lastReadVersion = version;
    }

    private final void ensureAttrCapacity(int number) {
        attrNames = grow(attrNames, number);
        attrValues = grow(attrValues, number);
    }

    private final void ensureOptionCapacity(int number) {
        optionNames = grow(optionNames, number);
        optionValues = grow(optionValues, number);
    }

    /**
     * Drops the pair arrays once a document ends; the next tag allocates them again through grow.
     */
    private void free() {
        attrNames = null;
        attrValues = null;
        optionNames = null;
        optionValues = null;
    }

    /**
     * Number of open tags. During onStartTag it already counts the new tag, and during onEndTag it
     * still counts the tag being closed.
     */
    public final int getLevel() {
        return level;
    }

    protected void onText(Value data) {
    }

    protected void onDocumentEnd() {
    }

    protected void onDocumentStart() {
    }

    protected void onEndTag(Value data) {
    }

    private void readStartTag(DataInput r) throws IOException {
        Value value = Value.read(r);
        // The attribute count is one byte read with readByte, and the arrays are grown before any
        // pair is stored.
        attrCount = r.readByte();
        ensureAttrCapacity(attrCount);

        for (int i = 0; i < attrCount; ++i) {
            attrNames[i] = Value.read(r);
            attrValues[i] = Value.read(r);
        }

        optionCount = r.readByte();
        ensureOptionCapacity(optionCount);

        for (int i = 0; i < optionCount; ++i) {
            optionNames[i] = Value.read(r);
            optionValues[i] = Value.read(r);
        }

        stack.push(value);
        // The data size follows the attribute and option pairs only when the header set the
        // data-size bit; otherwise it is -1.
        if (hasDataSize) {
            dataSize = r.readShort();
        } else {
            dataSize = -1;
        }

        // The hook runs after all pairs and dataSize are in place, so overrides can read the
        // protected fields directly. Their contents change with the next tag.
        onStartTag(value);
    }

    protected void onStartTag(Value data) {
    }

    protected void onItemEndTag(Value name) {
    }

    /**
     * Same layout as readStartTag, but it ends in onItemStartTag, and its matching end is command
     * 6 rather than 1.
     */
    private void readItemStartTag(DataInput r) throws IOException {
        Value data = Value.read(r);
        attrCount = r.readByte();
        ensureAttrCapacity(attrCount);

        for (int i = 0; i < attrCount; ++i) {
            attrNames[i] = Value.read(r);
            attrValues[i] = Value.read(r);
        }

        optionCount = r.readByte();
        ensureOptionCapacity(optionCount);

        for (int i = 0; i < optionCount; ++i) {
            optionNames[i] = Value.read(r);
            optionValues[i] = Value.read(r);
        }

        stack.push(data);
        // As for a start tag, the data size follows when the header set the data-size bit.
        if (hasDataSize) {
            dataSize = r.readShort();
        } else {
            dataSize = -1;
        }

        onItemStartTag(data);
    }

    protected void onItemStartTag(Value data) {
    }

    /**
     * level counts open tags. The serial context is pushed after the header for the whole parse
     * and popped in finally, even when reading fails; a header that fails pushes nothing.
     */
    public void parse(DataInput r) throws IOException {
        // Records whether the serial context was entered, so finally pops only what this call
        // pushed.
        boolean pushed = false;
        try {
            assert r != null;

            level = 0;
            boolean documentStarted = false;
            readHeader(r);
            if (usesSerialContext()) {
                SerialContext.push();
                pushed = true;
            }

            while (true) {
                // Commands are 0 start tag, 1 end tag, 2 text, 3 document start, 4 document end, 5
                // item start tag, 6 item end tag and 7 custom data. readByte throws EOFException
                // if the stream ends first, which leaves the loop through finally.
                int cmd = r.readByte();
                switch (cmd) {
                    case 0:
                        assert documentStarted;

                        ++level;
                        readStartTag(r);
                        break;
                    case 1:
                        assert documentStarted;

                        // Popping an empty Stack throws EmptyStackException, so an end command
                        // with no open tag fails here.
                        Value tagName = (Value) stack.pop();
                        onEndTag(tagName);
                        --level;
                        break;
                    case 2:
                        assert documentStarted;

                        Value text = Value.read(r);
                        onText(text);
                        break;
                    case 3:
                        documentStarted = true;
                        onDocumentStart();
                        break;
                    case 4:
                        documentStarted = false;
                        onDocumentEnd();
                        break;
                    case 5:
                        assert documentStarted;

                        ++level;
                        readItemStartTag(r);
                        break;
                    case 6:
                        assert documentStarted;
                        assert r != null;

                        Value itemName = (Value) stack.pop();
                        onItemEndTag(itemName);
                        --level;
                        break;
                    case 7:
                        readCustom(r);
                        break;
                    default:
                        assert false : "unknown binary xml stream command " + cmd;
                }

                // Only document end returns from the loop, and the pair arrays are released before
                // it does.
                if (cmd == 4) {
                    this.free();
                    assert level == 0;

                    assert !documentStarted;

                    return;
                }
            }
        } finally {
            if (pushed) {
                SerialContext.pop();
            }

        }

    }

    /**
     * After the subclass reads its data, the stream must carry MAGIC_NUMBER as an int end mark.
     * Any other int there raises IOException, which catches a readCustomData that consumed too
     * many or too few bytes.
     */
    private void readCustom(DataInput r) throws IOException {
        readCustomData(r);
        int endMark = r.readInt();
        if (MAGIC_NUMBER != endMark) {
            throw new IOException("Incorrect end mark of custom data");
        }
    }

    /**
     * Subclasses that expect command 7 override this to read their block and must stop just before
     * the end mark.
     */
    protected void readCustomData(DataInput r) {
        assert false : "unknown custom data";
    }
}
