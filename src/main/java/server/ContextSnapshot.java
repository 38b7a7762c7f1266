/*
 * Holds copies of four script context values and restores them into ScriptContext's static fields
 * on pop. The fields are volatile, so values stored by set or the setters on one thread are
 * visible to pop on another.
 */
package server;

final class ContextSnapshot {
    private volatile ScriptEnvironment savedContext;
    private volatile boolean savedFlag;
    private volatile Disposable savedScope;
    private volatile Value savedValue;

    public void clean() {
        this.savedValue = null;
        this.savedContext = null;
        this.savedScope = null;
        this.savedFlag = false;
    }

    public ScriptEnvironment getContext() {
        return this.savedContext;
    }

    public Disposable getScope() {
        return this.savedScope;
    }

    public Value getValue() {
        return this.savedValue;
    }

    public boolean isSavedFlag() {
        return this.savedFlag;
    }

    /**
     * Writes back all four saved values, overwriting whatever ScriptContext holds now. After
     * clean, this sets them to null and false.
     */
    public void pop() {
        ScriptContext.currentValue = this.savedValue;
        ScriptContext.context = this.savedContext;
        ScriptContext.listener = this.savedScope;
        ScriptContext.inTransaction = this.savedFlag;
    }

    public void set(final Value value, final ScriptEnvironment context, final Disposable scope,
            final boolean flag) {
        this.savedValue = value;
        this.savedContext = context;
        this.savedScope = scope;
        this.savedFlag = flag;
    }

    public void setContext(final ScriptEnvironment context) {
        this.savedContext = context;
    }

    public void setFlag(final boolean savedFlag) {
        this.savedFlag = savedFlag;
    }

    public void setScope(final Disposable savedScope) {
        this.savedScope = savedScope;
    }

    public void setValue(final Value value) {
        this.savedValue = value;
    }
}
