/*
 * Base of all script values. Static factories turn Java ints, longs, doubles, booleans and strings
 * into shared or new Value objects. Instance methods provide text, numeric and boolean views,
 * comparisons and simple arithmetic, all built on the abstract asString, asInt, asLong, asDouble
 * and asBoolean. Small integers come from a preallocated cache, and strings registered with
 * internString are reused by fromString. Serialisation writes the type header and then the body,
 * and read hands back to VariantType to choose the subclass.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base class of runtime values.
 * <p>
 * To facilitate serialisation, every value has a type, represented by the {@link
 * VariantType} class, which writes the serialisation header.
 */
public abstract class Value implements CharSequence, Comparable, SelfReferencing {

    /**
     * Shared table of variant properties, looked up by getVariantProperty through getProperties
     * and filled with key and value in the static block.
     */
    protected static final ParamMap properties = new ParamMap();

    /**
     * Integers from -2000 to 2000 inclusive are served from SMALL_INTS, 4001 entries in all.
     */
    private static final int CACHE_RANGE = 2000;

    public static final Value[] EMPTY_ARRAY = new Value[0];
    public static final Set EMPTY_SET = Collections.emptySet();
    public static final Value EMPTY;
    public static final Value FALSE = new BooleanFalse();

    private static final SmallInt[] SMALL_INTS;
    private static final Map internTable;

    public static final Value MAX_INT;
    public static final Value MIN_INT;

    /**
     * A value representing byte 255.
     */
    public static final Value BYTE_MAX;
    public static Value UNDEFINED = new UndefinedValue();
    public static Value ONE;
    public static final Value SPACE;
    public static final Value TRUE = new TrueValue();
    public static final Value NULL = new NullStringValue();
    public static Value ZERO;

    static {
        // Fields with initializers declared above this block, such as UNDEFINED, TRUE and FALSE,
        // are already set when it runs. The cache must be filled before fromInt is called for ZERO
        // and ONE, and internTable must exist before the first internString.
        SMALL_INTS = new SmallInt[CACHE_RANGE * 2 + 1];
        for (int i = 0; i < SMALL_INTS.length; i++) {
            // Entry i holds i - 2000, so index 0 is -2000 and index 2000 is zero.
            SMALL_INTS[i] = new SmallInt(i - CACHE_RANGE);
        }

        ZERO = fromInt(0);
        ONE = fromInt(1);

        internTable = new HashMap();
        EMPTY = internString("");
        SPACE = internString(" ");
        BYTE_MAX = fromInt(255);
        // MAX_INT and MIN_INT fall outside the cache and get their own IntValue objects.
        MAX_INT = fromInt(Integer.MAX_VALUE);
        MIN_INT = fromInt(Integer.MIN_VALUE);
        properties.put(internString("key"), new KeyProperty());
        properties.put(internString("value"), new ValueProperty());
    }

    public static Value[] arrayOf(int length) {
        // Zero or negative lengths return the shared empty array instead of throwing.
        return length <= 0 ? EMPTY_ARRAY : new Value[length];
    }

    public static Value orUndefined(Value v) {
        return v == null ? UNDEFINED : v;
    }

    /**
     * Null-safe: two nulls are equal and one null is not equal to anything; otherwise sameValue
     * decides.
     */
    public static boolean equalValues(Value v1, Value v2) {
        if (v1 == null) {
            return v2 == null;
        }

        if (v2 == null) {
            return false;
        }
        return v1.sameValue(v2);
    }

    /**
     * Copies args from offset onward, so tail([a, b, c], 1) gives [b, c] and an offset equal to
     * the length gives an empty array.
     */
    public static Value[] tail(Value[] args, int offset) {
        assert args != null;
        assert offset <= args.length;
        assert offset >= 0;
        final Value[] result = new Value[args.length - offset];

        for (int i = offset; i < args.length; i++) {
            result[i - offset] = args[i];
        }

        return result;

    }

    /**
     * Same as tail, but unwraps each element through getSelf; a null element throws.
     */
    public static Value[] tailValues(Value[] args, int offset) {
        assert args != null;
        assert offset <= args.length;
        assert offset >= 0;
        final Value[] result = new Value[args.length - offset];

        for (int i = offset; i < args.length; i++) {
            result[i - offset] = args[i].getSelf();
        }

        return result;

    }

    public static Value format(String format, Object... args) {
        assert format != null;
        return fromString(String.format(format, args));
    }

    public static void assertArgs(Value[] args) {
        assert args != null;
    }

    /**
     * Converts a boolean to {@link #TRUE} or {@link #FALSE}.
     *
     * @param value The value to convert.
     * @return The converted instance.
     */
    public static Value fromBoolean(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static Value fromBoxedBoolean(Boolean value) {
        // A null Boolean maps to UNDEFINED rather than FALSE.
        return value == null ? UNDEFINED
                : value ? TRUE
                : FALSE;
    }

    public static Value fromDouble(double value) {
        // The cast truncates, so a whole number such as 3.0 compares equal and becomes the cached
        // int 3, while 3.5 stays a NumberValue. NaN and values beyond int range fail the
        // comparison and also stay NumberValue.
        int asInt = (int) value;
        if (asInt != value) {
            return new NumberValue(value);
        }
        return fromInt(asInt);
    }

    public static Value fromInt(int value) {
        // For example, fromInt(2000) returns the cached SMALL_INTS[4000] and fromInt(2001) a new
        // IntValue.
        if (value > CACHE_RANGE) {
            return new IntValue(value);
        }
        if (value < -CACHE_RANGE) {
            return new IntValue(value);
        }
        return SMALL_INTS[value + CACHE_RANGE];
    }

    public static Value fromLong(long value) {
        if (value > CACHE_RANGE) {
            return new LongValue(value);
        }
        if (value < -CACHE_RANGE) {
            return new LongValue(value);
        }
        // The cast cannot overflow because the value was just checked to lie within the cache
        // range.
        return SMALL_INTS[(int) (value + CACHE_RANGE)];
    }

    public static Value fromString(String value) {
        if (value == null) {
            return UNDEFINED;
        }

        // Only strings already registered by internString are reused; anything else gets a new
        // StringValue over a copy of the text, so fromString never adds to the intern table.
        final InternedString internedString = (InternedString) internTable.get(value);
        return internedString != null ? internedString : new StringValue(new String(value));
    }

    public static Value fromBuilder(StringBuilder value) {
        return value == null ? UNDEFINED : fromString(value.toString());
    }

    public static Value argAt(Value[] args, int index) {
        assert args != null;
        assert index >= 0;
        // Indexes past the end give UNDEFINED, so optional trailing arguments can be read without
        // a length check.
        return index < args.length ? args[index] : UNDEFINED;
    }

    public static Value[] undefinedArray(int length) {
        assert length > -1;
        final Value[] result = new Value[length];
        for (int i = 0; i < result.length; i++) {
            result[i] = UNDEFINED;
        }
        return result;
    }

    /**
     * Registers the text once: the Java string is interned and its InternedString cached, so later
     * internString and fromString calls with equal text return the same object. Null gives
     * UNDEFINED.
     */
    public static Value internString(String value) {
        if (value == null) {
            return UNDEFINED;
        }
        value = value.intern();
        final InternedString intern = (InternedString) internTable.get(value);
        if (intern != null) {
            return intern;
        }

        final InternedString result = new InternedString(value);

        internTable.put(value, result);
        return result;
    }

    /**
     * Tries, in order, a decimal long, a double, a 0x hexadecimal long, then true or false, and
     * otherwise falls back to a string value. For example, "42" gives the cached int 42, "1e3"
     * fails as a long and becomes 1000 through fromDouble, "0x1F" fails both decimal parsers and
     * gives 31, and "yes" becomes a string. Because Double.parseDouble also accepts forms such as
     * "NaN" and "Infinity", those become numbers.
     */
    public static Value parse(String s) {
        assert s != null;
        try {
            return Value.fromLong(Long.parseLong(s));
        } catch (Throwable t) {
        }
        try {
            return Value.fromDouble(Double.parseDouble(s));
        } catch (Throwable t) {
        }
        if (s.startsWith("0x")) {
            try {
                return Value.fromLong(Long.parseLong(s.substring(2), 16));
            } catch (Throwable t) {
            }
        }

        if ("true".equals(s)) {
            return TRUE;
        }
        if ("false".equals(s)) {
            return FALSE;
        }

        return Value.fromString(s);
    }

    public static boolean parseBooleanOr(String booleanString, boolean defaultValue) {
        try {
            // Empty text gives the default; otherwise only "true", in any letter case, is true,
            // and every other text is false rather than the default.
            return Strings.isEmpty(booleanString) ? defaultValue
                    : Boolean.parseBoolean(booleanString);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    public static boolean parseBoolLoose(String booleanString, boolean defaultValue) {
        try {
            // Like parseBooleanOr, but "0" and "1" are also accepted as false and true.
            return Strings.isEmpty(booleanString) ? defaultValue : "0".equals(booleanString) ? false
                    : "1".equals(booleanString) ? true : Boolean.parseBoolean(booleanString);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    /**
     * Null, or text that is not a valid int such as "12.5" or a number beyond int range, gives the
     * default.
     */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignore) {
        }
        return defaultValue;
    }

    public static long parseLongOr(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    public static Value read(DataInput in) throws IOException {
        assert in != null;
        return VariantType.read(in);
    }

    public static Object[] toArray(List list, Object[] args) {
        assert list != null;
        assert args != null;
        return list.toArray(args);
    }

    /**
     * @param index The index of the character.
     * @return The character, or zero character (ASCII NUL, value 0), if the value has no text.
     */
    @Override
    public char charAt(int index) {
        final String value = asString();
        return value == null ? '\0' : value.charAt(index);
    }

    /**
     * Returns a new value representing this value with the argument value concatenated with it.
     *
     * @param value The value to concatenate with this value.
     * @return The recipient's value concatenated with the argument's value.
     */
    public Value concat(String value) {
        assert value != null;
        return fromString(asString() + value);
    }

    /**
     * Returns a new value representing this value with the argument value concatenated with it.
     *
     * @param value The value to concatenate with this value.
     * @return The recipient's value concatenated with the argument's value.
     */
    public Value concatValue(Value value) {
        assert value != null;
        final String text = value.asString();
        final String s = asString();
        // When the argument has no text, the result carries this value's text alone.
        return text != null ? fromString(s.concat(text)) : fromString(s);
    }

    /**
     * Logs the unsupported verb with the subclass name and reports failure.
     */
    public boolean unsupported(Value verb, ScriptEnvironment environment, Value... args) {
        DebugLog.logSevere("Unsupported action " + verb + " in " + getClass().getSimpleName() + " variant");

        return false;
    }

    @Override
    public final boolean equals(Object object) {
        // Null is rejected by assertion, not answered with false; any non-Value object is unequal,
        // and Values compare through sameValue. hashCode is abstract, so each subclass must keep
        // it consistent with its sameValue.
        assert object != null;
        if (this == object) {
            return true;
        }
        if (!(object instanceof Value)) {
            return false;
        }

        final Value value = (Value) object;
        return sameValue(value);
    }

    /**
     * Default equality is identity, except that any two undefined values are equal.
     */
    public boolean sameValue(Value value) {
        assert value != null;
        if (this == value) {
            return true;
        }
        if (value.isUndefined()) {
            return isUndefined();
        }

        return false;
    }

    /**
     * Whether the given value matches this one; plain values match an equal value.
     */
    public boolean matches(Value value) {
        return sameValue(value);
    }

    public ValueMatcher getDebugInfo() {
        return null;
    }


    public abstract VariantType getType();

    /**
     * Returns the value's flags, which are always zero.
     *
     * @return The value's flags.
     */
    public final int getFlags() {
        return 0;
    }

    public Value getVariantProperty(Value name) {
        // The property name picks a ValueFactory from getProperties, which builds the property
        // value for this receiver; an unknown name fails the assertion, or yields UNDEFINED when
        // assertions are off.
        final ValueFactory value = (ValueFactory) getProperties().get(name);
        if (value != null) {
            return value.create(this);
        }
        assert name != null;

        assert false : "Unknown variant property '" + name + "' in " +
                toDebugString() + " class=" + getClass().getName();
        return UNDEFINED;
    }

    @Override
    public abstract int hashCode();

    public int indexOfChar(char a) {
        final String s = asString();
        return s == null ? -1 : s.indexOf(a);
    }

    public Value self() {
        return this;
    }

    /**
     * Whether the receiver's type is exactly the given type.
     *
     * @param type The type to compare with the receiver's type.
     * @return Whether the given type is the type of the value.
     */
    public boolean isType(VariantType type) {
        return getType() == type;
    }

    /**
     * Returns whether this value should be considered to be logically true.
     *
     * @return The value as a boolean.
     */
    public abstract boolean isTruthy();

    /**
     * True for undefined values, values without text, empty text and text made only of whitespace,
     * so " \t" is blank and " a" is not.
     */
    public boolean isBlank() {
        if (isUndefined()) {
            return true;
        }
        final String value = asString();
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public abstract boolean isFinite();

    public boolean isObject() {
        return false;
    }

    public boolean isArray() {
        return false;
    }

    public boolean isUndefined() {
        return false;
    }

    public boolean isNumber() {
        return false;
    }

    public boolean isSerializable() {
        return false;
    }

    @Override
    public int length() {
        final String s = asString();
        return s == null ? 0 : s.length();
    }

    public Value negate() {
        // Unlike not, an undefined value stays UNDEFINED instead of being turned into a boolean.
        if (isUndefined()) {
            return UNDEFINED;
        }

        return asBoolean() ? FALSE : TRUE;
    }

    /**
     * Append the value to the <code>Appender</code>.
     *
     * @param appender To append to.
     */
    public void appendTo(Appender appender) {
        assert appender != null;
        final String value = asString();
        if (value == null) {
            return;
        }
        appender.append(value);
    }

    public Value divide(Value value) {
        assert value != null;
        assert value != UNDEFINED;
        // Integer division of the int forms, truncating toward zero: 7 divided by 2 gives 3 and -7
        // divided by 2 gives -3; a zero divisor throws ArithmeticException.
        return Value.fromInt(asInt() / value.asInt());
    }

    public Value toEmptyFlag() {
        return Value.TRUE;
    }

    public Value toBlankFlag() {
        return Value.fromBoolean(isBlank());
    }

    public Value lessThan(Value value) {
        assert value != null;
        assert !value.isUndefined();
        // Compares the long forms of both values.
        return Value.fromBoolean(asLong() < value.asLong());
    }

    public Value modulo(Value value) {
        assert value != null;
        // The remainder takes the sign of the dividend, so -7 modulo 3 gives -1.
        return Value.fromLong(asLong() % value.asLong());
    }

    public Value not() {
        return asBoolean() ? FALSE : TRUE;
    }

    public Value replaceValue(Value fromValue, Value toValue) {
        assert fromValue != null;
        assert toValue != null;
        // Undefined or textless receivers give UNDEFINED; if either replacement argument has no
        // text, the receiver is returned unchanged.
        if (isUndefined()) {
            return UNDEFINED;
        }

        String s = asString();
        if (s == null) {
            return UNDEFINED;
        }
        final String fromString = fromValue.asString();
        final String toString = toValue.asString();
        return fromString != null && toString != null
                ? fromString(Strings.replace(s, fromString, toString))
                : this;
    }

    public Value replace(String from, String to) {
        return fromString(Strings.replace(asString(), from, to));
    }

    public float toFloat(NumberParser parser) {
        assert parser != null;
        return parser.parse(asString());
    }

    public boolean startsWith(String value) {
        assert value != null;
        final String s = asString();
        return s == null ? false : s.startsWith(value);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        assert start <= end;
        assert start >= 0;
        assert end <= length();
        final String s = asString();
        // After the range assertions, a value without text gives the empty string.
        return s == null ? "" : s.subSequence(start, end);
    }

    public int utf16Length() {
        final String s = asString();
        return s == null ? 0 : s.length();
    }

    public String toDebugString() {
        return toString();
    }

    @Override
    public String toString() {
        return asString();
    }

    public abstract boolean asBoolean();

    /**
     * Returns the operator for this value, by default {@link Operator#DEFAULT}.
     *
     * @return The operator for the value.
     */
    public Operator getOperator() {
        return Operator.DEFAULT;
    }

    public abstract double asDouble();

    public String toHex() {
        return Numbers.toHexString(asInt());
    }

    /**
     * Returns the recipient as an integer.
     *
     * @return The recipient as an integer.
     */
    public abstract int asInt();

    public int toIntOr(int defaultValue) {
        // Undefined values give the default instead of whatever asInt would return for them.
        return isUndefined() ? defaultValue : asInt();
    }

    public Value toIntValue() {
        return Value.fromInt(asInt());
    }

    public NodeIterator getIterator() {
        return NodeIterator.EMPTY;
    }

    public Value copy() {
        return this;
    }

    /**
     * Returns the value interpreted as a long.
     *
     * @return The value as a long.
     */
    public abstract long asLong();

    public KeyedNode asKeyedNode() {
        return null;
    }

    public AbstractPredicate asFilter() {
        return null;
    }

    public PathElement asPathElement() {
        return null;
    }

    public SettingsNode asTable() {
        return null;
    }

    public ObservedValue asObservedValue() {
        return null;
    }

    public PathKey asPathKey() {
        return null;
    }

    public abstract Object asJava();

    public abstract String asString();

    public Value toStringValue() {
        return fromString(asString());
    }

    @Override
    public Value getSelf() {
        return this;
    }

    /**
     * The type header must come first so that Value.read, through VariantType.read, can choose the
     * subclass that decodes the body; values whose isSerializable is false fail the assertion.
     */
    public final void write(DataOutput out) throws IOException {
        assert out != null;
        assert isSerializable() : "Variant " + getClass() + " is not serializable";
        getType().writeHeader(out);
        writeBody(out);
    }

    /**
     * A boolean presence flag precedes the value, so a null written here comes back as null from
     * readNullable.
     */
    public static void writeNullable(DataOutput out, Value value) throws IOException {
        if (value == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            value.write(out);
        }
    }

    public static Value readNullable(DataInput in) throws IOException {
        return in.readBoolean() ? read(in) : null;
    }

    /**
     * Serializable subclasses override this to write their content; reaching this default means
     * the value was not meant to be written.
     */
    protected void writeBody(DataOutput out) throws IOException {
        assert out != null;
        assert !isSerializable();
        assert false : "Variant is not serializable class=" + getClass().getName();
    }

    public Value toUpper() {
        // Undefined values are returned as they are; case conversion uses the default locale of
        // String.toUpperCase.
        if (isUndefined()) {
            return this;
        }

        final String s = asString();
        return fromString(s.toUpperCase());
    }

    public Value toLower() {
        // Undefined values are returned as they are; toLowerCase uses the default locale.
        if (isUndefined()) {
            return this;
        }

        final String s = asString();
        return fromString(s.toLowerCase());
    }

    public ParamMap getProperties() {
        return properties;
    }

    public Value trim() {
        final String s = asString();
        // A value without text (undefined) stays undefined.
        return s == null ? UNDEFINED : fromString(s.trim());
    }

    public ValueKind getValueKind() {
        return ValueKind.DEFAULT;
    }

}
