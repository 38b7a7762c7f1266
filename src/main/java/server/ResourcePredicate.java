package server;

/**
 * Action of "service:action": hands the action and its arguments to the service value.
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
    public boolean accept(Environment2 environment) {
        return service.unsupported(action, environment, args);
    }
}
