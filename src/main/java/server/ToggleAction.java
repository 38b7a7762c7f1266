package server;

class ToggleAction extends Operator {

    final ObservedValue function;
    final InversePropertyTransformer target;

    ToggleAction(InversePropertyTransformer target, ObservedValue function) {
        super();
        this.target = target;
        this.function = function;
    }

    @Override
    public boolean accept(ScriptEnvironment environment) {
        // Sets the observed value to the inverse of its own asBoolean result. Always reports
        // success.
        function.setBoolean(!function.asBoolean());
        return true;
    }

}
