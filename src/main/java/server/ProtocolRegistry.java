/*
 * Registers a fixed set of value and type descriptors, and serves as a handler that exposes no
 * functions. It declares twenty-five public integer constants that nothing in this class reads.
 */
package server;

public class ProtocolRegistry extends BaseHandler
{

    public static final ProtocolRegistry INSTANCE = new ProtocolRegistry();

    public static final int CODE_134 = 134;
    public static final int CODE_37 = 37;
    public static final int CODE_141 = 141;
    public static final int CODE_39 = 39;
    public static final int CODE_146 = 146;
    public static final int CODE_157 = 157;
    public static final int CODE_41 = 41;
    public static final int CODE_42 = 42;
    public static final int CODE_43 = 43;
    public static final int CODE_82 = 82;
    public static final int CODE_188 = 188;
    public static final int CODE_205 = 205;
    public static final int CODE_45 = 45;
    public static final int CODE_46 = 46;
    public static final int CODE_184 = 184;
    public static final int CODE_47 = 47;
    public static final int CODE_127 = 127;
    public static final int CODE_49 = 49;
    public static final int CODE_50 = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_115 = 115;
    public static final int CODE_145 = 145;
    public static final int CODE_158 = 158;
    public static final int CODE_125 = 125;
    public static final int CODE_52 = 52;

    /**
     * Calls register() on twenty-five descriptors in the listed order. Nothing in this class calls
     * registerAll, so registration happens only when outside code invokes it.
     */
    public final void registerAll()
    {
        ScriptExpressionWrapper.TYPE.register();
        AbstractBooleanValue.TYPE.register();
        BinaryPayload.TYPE.register();
        Operator.TYPE.register();
        ValueType.TYPE.register();
        DateValue.KIND.register();
        NumberValue.TYPE.register();
        ValueKind.TYPE.register();
        IntValue.TYPE.register();
        NodeIterator.KIND.register();
        AbstractValue.TYPE.register();
        ValueList.TYPE.register();
        LongValue.TYPE.register();
        UndefinedValue.TYPE.register();
        FeatureFlag.registry.register();
        Point.POINT_TYPE.register();
        ValueMap.TYPE.register();
        Rectangle.TYPE.register();
        ValueFormat.TYPE.register();
        StringValue.TYPE.register();
        InternedString.TYPE.register();
        NullStringValue.TYPE.register();
        ValueAdapter.TYPE.register();
        Codec.TYPE.register();
        ValueHandler.TYPE.register();
    }

    @Override
    public String[] getNames()
    {
        // Returns an empty array, so callers never find names to look up.
        return new String[0];
    }

    @Override
    public Function lookup(String name)
    {
        // With assertions enabled, any lookup throws AssertionError. Without them it returns null.
        assert false;
        return null;
    }

    public final void onStartup()
    {
    }

    public final void onShutdown()
    {
    }
}
