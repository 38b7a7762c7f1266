package server;

class DeferredDispatch extends Operator {
    final PropertyTarget target;
    final Value value;
    final SetPropertyFunction parent;

    DeferredDispatch(SetPropertyFunction parent, PropertyTarget target, Value value) {
        this.parent = parent;
        this.target = target;
        this.value = value;
        super();
    }

    /**
     * Assigns the captured value only when applied, not when built, and always reports success.
     */
    @Override
    public boolean apply(Context2 context) {
        this.target.assign(this.value);
        return true;
    }
}
