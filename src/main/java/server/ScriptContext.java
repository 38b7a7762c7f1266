/*
 * Static scope stack for script evaluation, asserted to run on the script thread. The current
 * environment, listener, current value and transaction flag live in static fields. Each enter
 * method pushes a copy of them into one of 256 ContextSnapshot slots and then overwrites some of
 * them; exitScope pops the top slot. Helpers such as lookupValue, setValue and remove parse a path
 * script and evaluate it against the current scope, switching the transaction flag for the call
 * and restoring it in finally. track hands observed values to the current listener with the
 * current flags.
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScriptContext extends BaseUtils {
    /**
     * Static list read by notifyListeners and emptied by reset.
     */
    private static final List listeners = new ArrayList();
    static volatile ScriptEnvironment context;
    static volatile boolean inTransaction;
    static volatile Disposable listener;
    private static volatile int flags;
    static volatile Value currentValue;
    public static boolean enabled = true;
    public static String functionPrefix = null;
    /**
     * push increments depth before writing, so slot 0 is never written by push. Depth 255 is the
     * deepest nesting, and a 256th nested push throws ArrayIndexOutOfBoundsException.
     */
    private static final ContextSnapshot[] stacks = new ContextSnapshot[256];
    static volatile int depth;

    static {
        // Fills every slot before first use; push calls set on a slot, so a null slot would fail.
        reset();
    }

    public static ExpressionNode expression(String script) {
        assert script != null;

        return new ValueNode(script);
    }

    public static ExpressionNode expression(Value value) {
        assert value != null;
        assert value == value.getSelf();

        return new ValueNode(value);
    }

    public static void enterScope() {
        assert ThreadChecks.isScriptThread();

        push();
        // Always resets the environment to ROOT, unlike enterScope(boolean), which keeps a
        // non-null current environment.
        context = ScriptEnvironment.ROOT;
    }

    public static void enterScope(boolean transaction) {
        assert ThreadChecks.isScriptThread();

        push();

        if (context == null) {
            context = ScriptEnvironment.ROOT;
        }

        inTransaction = transaction;
    }

    public static void enter(ScriptEnvironment ctx) {
        assert ThreadChecks.isScriptThread();
        assert ctx != null : "Context can't be null";

        push();
        context = ctx;
        // Clearing currentValue makes getCurrentValue fall through to the new environment.
        currentValue = null;
    }

    public static void enter(ScriptEnvironment ctx, Disposable commonListener) {
        assert ThreadChecks.isScriptThread();
        assert ctx != null : "Context can't be null";
        assert commonListener != null : "Listener can't be null";

        push();
        context = ctx;
        listener = commonListener;
        currentValue = null;
    }

    public static void enter(ScopedListener parent) {
        assert parent != null;

        // The ScopedListener serves both as the environment and as the listener.
        enter(parent, parent);
    }

    public static void enterListener(Disposable commonListener) {
        assert ThreadChecks.isScriptThread();
        assert commonListener != null : "Listener can't be null";

        push();
        listener = commonListener;
    }

    public static void enterListener(Disposable commonListener, boolean transaction) {
        assert ThreadChecks.isScriptThread();
        assert commonListener != null : "Listener can't be null";

        push();
        listener = commonListener;
        inTransaction = transaction;
    }

    public static void enterValue(Value value) {
        assert ThreadChecks.isScriptThread();
        assert value != null;

        push();
        currentValue = value;
        // Entering a value always turns the transaction flag off.
        inTransaction = false;
    }

    /**
     * Calls clean on every slot and resets only depth and enabled; context, listener, flags and
     * currentValue keep their values.
     */
    public static final void clean() {
        ContextSnapshot[] stacks = ScriptContext.stacks;

        for (ContextSnapshot s : stacks) {
            s.clean();
        }

        depth = 0;

        enabled = true;
    }

    public static Disposable getListener() {
        return listener;
    }

    public static int getFlags() {
        return flags;
    }

    public static ScriptEnvironment getParentContext(Value parent) {
        assert parent != null;
        assert "parent".equals(parent.asString());

        // With no environment, or none above it, the result is ROOT, so this never returns null.
        if (context == null) {
            return ScriptEnvironment.ROOT;
        }

        ScriptEnvironment parentContext = context.getParent();
        return parentContext == null ? ScriptEnvironment.ROOT : parentContext;
    }

    public static void exitScope() {
        assert ThreadChecks.isScriptThread();
        assert ThreadChecks.isValidDepth(depth);

        pop();
    }

    public static ScriptEnvironment getContext() {
        return context;
    }

    public static Value getCurrentValue() {
        assert isInTransaction() : "invalid transaction";

        if (currentValue != null) {
            return currentValue;
        } else {
            // Order of preference: the explicit current value, then the environment's value, then
            // RootElement.INSTANCE.
            return context != null ? context.getCurrentValue() : RootElement.INSTANCE;
        }
    }

    public static Value getValue(String path, Value orDefault) {
        assert isInTransaction() : "invalid transaction";

        Value value = lookupValue(path).getSelf();
        assert value != null;

        // An undefined result yields orDefault, which may itself be null.
        return value.isUndefined() ? orDefault : value;
    }

    public static ExpressionNode verified(ExpressionNode ref) {
        assert ref != null;

        return ref;
    }

    public static boolean hasScope() {
        assert ThreadChecks.isScriptThread();

        // Depth 0 means no scope has been pushed.
        return depth > 0;
    }

    public static void notifyListeners() {
        Iterator it = listeners.iterator();

        while (it.hasNext()) {
            ScriptListener listener = (ScriptListener) it.next();
            listener.onNotify();
        }
    }

    public static boolean isInTransaction() {
        assert ThreadChecks.isScriptThread();

        // Looks only at context and currentValue, not at the inTransaction flag, so
        // setInTransaction(false) does not end a transaction by this test.
        return context != null || currentValue != null;
    }

    public static void track(ObservedValue entry) {
        if (!enabled) {
            return;
        }

        // Nothing is recorded while disabled, for a null entry, or while the listener is
        // Disposable.NONE, which reset installs.
        if ((entry != null) && (listener != Disposable.NONE)) {
            entry.accept(listener, flags);
        }
    }

    public static ExpressionNode evaluate(ExpressionNode expression) {
        assert expression != null;

        // Expressions that are not constant are returned as they are; only constant ones are
        // evaluated, in a fresh root scope that is always popped.
        if (!expression.isConstant()) {
            return expression;
        }

        try {
            enterScope();
            return new ValueNode(expression.toValue());
        } catch (Throwable ex) {
            // The log call sits inside assert, so it runs only when assertions are enabled. Any
            // Throwable, errors included, is rethrown wrapped in a RuntimeException.
            assert Checks.log("script fail:" + expression);
            throw new RuntimeException(ex);
        } finally {
            exitScope();
        }
    }

    public static ExpressionNode parse(String script) {
        assert ThreadChecks.isScriptThread();
        assert !Strings.isEmpty(script);

        try {
            return ExpressionParser.parse(script);
        } catch (AssertionError error) {
            // Logged only when assertions are enabled; the same AssertionError is rethrown.
            assert Checks.log("Script parse failed:" + script);
            throw error;
        }
    }

    public static ExpressionNode parse(Value value) {
        assert value != null;

        return parse(value.asString());
    }

    static void pop() {
        assert ThreadChecks.isScriptThread();
        assert ThreadChecks.isValidDepth(depth);

        // Reads the top slot before decrementing, the mirror of push, which increments first.
        ContextSnapshot s = stacks[depth];
        depth--;
        s.pop();
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    static void push() {
        depth++;
        stacks[depth].set(currentValue, context, listener, inTransaction);
    }

    /**
     * Returns the previous bits; e.g. with flags 0b01, addFlags(0b10) returns 0b01 and leaves
     * 0b11.
     */
    public static int addFlags(int flags) {
        int old = ScriptContext.flags;
        ScriptContext.flags |= flags;
        return old;
    }

    public static boolean swapEnabled(boolean enable) {
        boolean old = enabled;
        enabled = enable;
        return old;
    }

    public static void addListener(ScriptListener listener) {
        assert listener != null;

        listeners.add(listener);
    }

    public static void remove(String path) {
        assert isInTransaction() : "invalid transaction";

        // The lookup runs with the transaction flag off; the old value is restored in finally,
        // even on an early return.
        boolean old = setInTransaction(false);

        try {
            PathElement item = lookupValue(path).asPathElement();

            if (item == null) {
                return;
            }

            // A path element with short id 0 is left alone.
            if (item.getShortId() == 0) {
                return;
            }

            item.onReleased();
        } finally {
            setInTransaction(old);
        }
    }

    public static void reset() {
        context = null;
        inTransaction = false;
        // With the listener set to NONE, track does nothing until a listener is entered.
        listener = Disposable.NONE;
        flags = 0;
        currentValue = null;

        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = new ContextSnapshot();
        }

        depth = 0;
        // Also drops every registered ScriptListener.
        listeners.clear();
    }

    public static void setFlags(int flags) {
        ScriptContext.flags = flags;
    }

    public static Value lookupValue(String script) {
        assert isInTransaction() : "invalid transaction";

        // The script is parsed and evaluated anew on each call against the current scope.
        ExpressionNode ref = ExpressionParser.parse(script);
        assert ref != null;

        Value v = ref.toValue();
        assert v != null;

        return v;
    }

    public static Value lookupValue(String script, boolean notify) {
        assert isInTransaction() : "invalid transaction";

        // The notify argument becomes the transaction flag for this lookup only.
        boolean old = setInTransaction(notify);

        try {
            return lookupValue(script);
        } finally {
            setInTransaction(old);
        }
    }

    public static boolean setInTransaction(boolean transaction) {
        assert isInTransaction() : "invalid transaction";

        boolean old = inTransaction;
        inTransaction = transaction;
        return old;
    }

    public static void setDefault(String path, Value value) {
        assert path != null;
        assert isInTransaction() : "invalid transaction";

        boolean old = setInTransaction(true);

        try {
            ObservedValue item = lookupValue(path).asObservedValue();
            assert item != null;

            // Writes only when the current value is undefined, so an existing value is kept.
            if (item.getValue().isUndefined()) {
                item.matches(value);
            }
        } finally {
            setInTransaction(old);
        }
    }

    public static void setValue(String path, boolean val) {
        setValue(path, Value.fromBoolean(val));
    }

    public static void setValue(String path, int value) {
        setValue(path, Value.fromInt(value));
    }

    public static void setProperty(String path, String val) {
        setValue(path, Value.fromString(val));
    }

    public static void setValue(String path, Value value) {
        assert isInTransaction() : "invalid transaction";

        // Unlike setDefault, the value is written whatever the current one is.
        boolean old = setInTransaction(true);

        try {
            ObservedValue item = lookupValue(path).asObservedValue();
            assert item != null;

            item.matches(value);
        } finally {
            setInTransaction(old);
        }
    }

    static List getListeners() {
        return listeners;
    }

    static Disposable currentListener() {
        return listener;
    }

    static Value peekCurrentValue() {
        return currentValue;
    }

    static ContextSnapshot snapshot(int index) {
        return stacks[index];
    }

    public static ExpressionNode wrapValue(Value value) {
        return new ValueNode(value);
    }
}
