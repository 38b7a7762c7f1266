/*
 * Unary script function model:hasRecords. It returns FALSE when the value is not a table, and
 * otherwise whether the table has items.
 */
package server;

public class HasRecordsFunction extends UnaryOperator {
    @Override
    public Value apply(Value value) {
        SettingsNode model = value.asTable();
        return model == null ? Value.FALSE : Value.fromBoolean(model.hasItems());
    }

    @Override
    public String getName() {
        return "model:hasRecords";
    }

    @Override
    public boolean isDeterministic() {
        return false;
    }
}
