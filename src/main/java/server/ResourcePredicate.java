package server;

/**
 * Action of "service:action": hands the action and its arguments to the named service's
 * dispatchAction; false when no such service is registered.
 */
final class ResourcePredicate extends Operator {
    final Value service;
    final Value action;
    final Value[] args;

    ResourcePredicate(ServiceActionFunction function, Value service, Value action, Value[] args) {
        this.service = service;
        this.action = action;
        this.args = args;
    }

    @Override
    public boolean accept(ScriptEnvironment environment) {
        AbstractService target = Environment.getInstance().find(service);
        return target != null && target.dispatchAction(action, environment, args);
    }
}
