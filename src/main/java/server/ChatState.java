/*
 * Defines the five chat states as singleton enum values of one code type, and converts between
 * them, generic values and ChatStateKind. CODE is initialised before the static block creates the
 * instances. Comparisons rely on identity with those constants.
 */
package server;

public class ChatState extends EnumValue {
    public static final EnumType CODE = new EnumType(Protocol.CHAT_STATE_TYPE_ID);
    public static final EnumType DEFAULT_TYPE;
    public static final ChatState ACTIVE;
    public static final ChatState COMPOSING;
    public static final ChatState GONE;
    public static final ChatState INACTIVE;
    public static final ChatState PAUSED;

    protected ChatState(String state) {
        super(state);
    }

    @Override
    public EnumType getCodeType() {
        return CODE;
    }

    @Override
    public VariantType getType() {
        return this.getCodeType();
    }

    public static ChatState fromState(Value state) {
        // An undefined value gives null, and a ChatState is returned as it is. Any other value is
        // looked up in CODE by its string form.
        return state.isUndefined() ? null : (state instanceof ChatState ? (ChatState)state : (ChatState)CODE.lookup(state.asString()));
    }

    public ChatStateKind toChatStateKind() {
        if (this == ACTIVE) {
            return ChatStateKind.active;
        } else if (this == COMPOSING) {
            return ChatStateKind.composing;
        } else if (this == PAUSED) {
            return ChatStateKind.paused;
        } else if (this == GONE) {
            return ChatStateKind.gone;
        } else {
            // An instance other than the five constants trips the assertion, and it maps to active
            // when assertions are off.
            if (this == INACTIVE)
            {
                return ChatStateKind.inactive;}
            assert (false);
            return ChatStateKind.active;
        }
    }

    static {
        DEFAULT_TYPE = CODE;
        ACTIVE = new ChatState("active");
        COMPOSING = new ChatState("composing");
        GONE = new ChatState("gone");
        INACTIVE = new ChatState("inactive");
        PAUSED = new ChatState("paused");
    }
}
