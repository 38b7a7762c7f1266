package server;

/**
 * Action of "model:incProperty": adds one to the observed value.
 */
final class CounterIncrementer extends Operator {
    final ObservedValue value;

    CounterIncrementer(IncPropertyModel owner, ObservedValue value) {
        assert value != null;
        this.value = value;
    }

    @Override
    public boolean accept(ScriptEnvironment environment) {
        return value.setInt(value.asInt() + 1);
    }
}
