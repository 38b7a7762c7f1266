package server;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Implementation of {@link DataSerializer} backed by a byte stream.
 */
public class BinaryRequestWriter extends BaseFlags implements DataSerializer {
    /**
     * Null once endDocument has closed the stream, so any later write on this writer throws
     * NullPointerException.
     */
    protected DataOutputStream out;
    /**
     * Set by startCustomData while the caller holds the raw stream. Every write method asserts it is
     * clear, so endCustomData must come before the next write.
     */
    protected boolean locked = false;

    /**
     * Write a single top-level value to the stream.
     *
     * @param value a top-level value
     * @throws IOException on write failure
     */
    @Override
    public final void writeValue(final Value value) throws IOException {
        assert !locked;
        assert value != null;
        // Tag 2 marks a standalone value, and the value's own encoding follows it directly.
        out.writeByte(2);
        value.write(out);
    }

    @Override
    public void endDocument() throws IOException {
        assert !locked;
        // Pops the context that startDocument pushed. The push and pop stay balanced only if both
        // calls see the same flag state.
        if (usesSerialContext()) {
            SerialContext.pop();
        }
        // Tag 4 is the last byte written. The stream is then closed and dropped.
        out.writeByte(4);
        out.close();
        out = null;
    }

    @Override
    public final void endItem() throws IOException {
        assert !locked;
        out.writeByte(6);
        // The end hook runs after tag 6 here and after tag 1 in endElement, and after no other
        // tag.
        onElementEnd();
    }

    /**
     * Subclass hook run after an end tag (1 or 6) is written. It does nothing here.
     */
    protected void onElementEnd() {
        // NOOP
    }

    @Override
    public final void endElement() throws IOException {
        assert !locked;
        out.writeByte(1);
        onElementEnd();
    }

    @Override
    public void startDocument() throws IOException {
        assert !locked;
        // The header goes out before tag 3, and the context is pushed only after both are written.
        writeStreamHeader();
        out.writeByte(3);
        if (usesSerialContext()) {
            SerialContext.push();
        }
    }

    // stream version, options and the current application's launch type
    private final void writeStreamHeader() throws IOException {
        // Version 2 comes first, then the option bits as a four-byte int.
        out.writeInt(VERSION_TWO);
        out.writeInt(options);
        final PlatformApplication e = Environment.getApplication();
        if (e != null) {
            out.writeUTF(e.getLaunchType());
        } else {
            // Without an application, "n/a" keeps the string present, so the header layout is the
            // same either way.
            out.writeUTF("n/a");
        }
    }

    @Override
    public final void startItem(final Value name, final Value[] names, final Value[] values) throws IOException {
        assert names != null;
        assert values != null;
        writeCall(name, names, values, null, null);
    }

    @Override
    public final void startElement(final Value name) throws IOException {
        // An element without names, values or options encodes as op 0 followed by two zero
        // counts.
        writeOperation(name, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY);
    }

    @Override
    public final void writeVarargs(final Value name, final Value... namesAndValues) throws IOException {
        writeSingle(name, namesAndValues);
    }

    @Override
    public final void startElement(final Value name, final Value[] names, final Value[] values) throws IOException {
        assert names != null;
        assert values != null;
        writeOperation(name, names, values, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY);
    }

    @Override
    public final void startElement(final Value name, final Value[] names, final Value[] values, final Value[] options, final Value[] optionValues) throws IOException {
        assert names != null;
        assert values != null;
        assert optionValues != null;
        writeOperation(name, names, values, options, optionValues);
    }

    @Override
    public final void writeEmptyElement(final Value name) throws IOException {
        writeOperation(name, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY);
        // An empty element is a plain op followed by end tag 1 and the end hook.
        endElement();
    }

    @Override
    public final void writeEmptyElement(final Value name, final Value[] names, final Value[] values) throws IOException {
        assert names != null;
        assert values != null;
        writeOperation(name, names, values, Value.EMPTY_ARRAY, Value.EMPTY_ARRAY);
        endElement();
    }

    @Override
    public final void writeEmptyElement(final Value name, final Value[] names, final Value[] values, final Value[] options, final Value[] optionValues) throws IOException {
        assert names != null;
        assert values != null;
        assert optionValues != null;
        writeOperation(name, names, values, options, optionValues);
        endElement();
    }

    private void writeOp(final byte b, final Value fields, final Value[] names_values) throws IOException {
        // An odd length would make the loop index past the end of the array.
        assert (names_values.length % 2) == 0;
        out.writeByte(b);
        fields.write(out);
        // The count is of pairs, not entries (6 entries give 3), and it is written as one byte.
        out.writeByte(names_values.length / 2);
        for (int i = 0; i < names_values.length;) {
            final Value name = names_values[i++];
            name.write(out);
            final Value value = names_values[i++];
            value.write(out);
        }
        // The trailing 0 matches an empty option count in writeOpFull's layout.
        out.writeByte(0);
        onElementStart();
    }

    /**
     * Subclass hook run after every op. It does nothing here.
     */
    protected void onElementStart() throws IOException {
        // NOOP
    }

    /**
     * Internal use only!
     *
     * @param b             op code
     * @param fields        target object
     * @param fieldNames    name of headers
     * @param fieldVals     values of headers
     * @param options       name of options
     * @param optionsValues value of options
     * @throws IOException on write failure
     */
    private void writeOpFull(
            final byte b,
            final Value fields,
            final Value[] fieldNames,
            final Value[] fieldVals,
            final Value[] options,
            final Value[] optionsValues) throws IOException {
        assert fields != null;
        out.writeByte(b);
        fields.write(out);
        // Only whole name and value pairs are written, and the count is of those pairs. One byte,
        // so only the low 8 bits of the count are kept.
        final int fieldCount = Math.min(fieldNames.length, fieldVals.length);
        out.writeByte(fieldCount);
        for (int i = 0; i < fieldCount; ++i) {
            final Value name = fieldNames[i];
            final Value val = fieldVals[i];
            name.write(out);
            val.write(out);
        }
        // Null options encode as a zero count, the same bytes as an empty array.
        if (options != null) {
            final int optionCount = Math.min(options.length, optionsValues.length);
            out.writeByte(optionCount);
            for (int i = 0; i < optionCount; ++i) {
                final Value option = options[i];
                final Value val = optionsValues[i];
                option.write(out);
                val.write(out);
            }
        } else {
            out.writeByte(0);
        }
        onElementStart();
    }

    /**
     * Internal use only
     *
     * @param fields  fields/headers to use
     * @param args    arguments to function
     * @param argName name of arguments
     * @param options options to use
     * @param optVal  value of options
     * @throws IOException on write failure
     */
    private void writeCall(
            final Value fields,
            final Value[] args,
            final Value[] argName,
            final Value[] options,
            final Value[] optVal) throws IOException {
        // Op code 5 marks a call, while header and batch ops use 0.
        writeOpFull((byte) 5, fields, args, argName, options, optVal);
    }

    /**
     * Write an operation whose names and values alternate in one array.
     *
     * @param types target value
     * @param args  alternating names and values
     * @throws IOException on write failure
     */
    private void writeSingle(final Value types, final Value[] args) throws IOException {
        writeOp((byte) 0, types, args);
    }

    /**
     * Write an operation to the stream.
     *
     * @param types       target value
     * @param fieldName   names
     * @param fieldVal    values
     * @param propNames   option names
     * @param propertyVal option values
     * @throws IOException on write failure
     */
    private void writeOperation(
            final Value types,
            final Value[] fieldName,
            final Value[] fieldVal,
            final Value[] propNames,
            final Value[] propertyVal) throws IOException {
        writeOpFull((byte) 0, types, fieldName, fieldVal, propNames, propertyVal);
    }

    @Override
    public final void endCustomData(final DataOutput out) throws IOException {
        this.out.writeInt(MAGIC_NUMBER);
        // Only valid after startCustomData has set the lock.
        assert locked;
        locked = false;
    }

    @Override
    public final DataOutput startCustomData() throws IOException {
        assert !locked;
        // Tag 7 precedes handing out the stream, and the lock then blocks all other writes.
        out.writeByte(7);
        locked = true;
        return out;
    }

}
