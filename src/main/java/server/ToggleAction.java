package server;

class ToggleAction extends Operator {

    final ObservedValue value;
    final InversePropertyTransformer owner;

    ToggleAction(InversePropertyTransformer owner, ObservedValue value) {
        super();
        this.owner = owner;
        this.value = value;
    }

    @Override
    public boolean accept(ScriptEnvironment environment) {
        // Sets the observed value to the inverse of its own asBoolean result. Always reports
        // success.
        value.setBoolean(!value.asBoolean());
        return true;
    }

}
