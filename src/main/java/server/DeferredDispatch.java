/*
 * Operator whose accept passes the stored value to the target's matches, ignores that result and
 * the context, and always returns true.
 */
package server;

class DeferredDispatch extends Operator {
    final ObservedValue target;
    final Value value;
    final SetPropertyFunction parent;

    DeferredDispatch(SetPropertyFunction parent, ObservedValue target, Value value) {
        super();
        this.parent = parent;
        this.target = target;
        this.value = value;
    }

    @Override
    public boolean accept(ScriptEnvironment context) {
        this.target.matches(this.value);
        return true;
    }
}
