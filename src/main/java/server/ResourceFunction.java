package server;

/**
 * "%key" and "!key" of the expression parser: the text of the key in the current language, or
 * that text read as a number.
 */
public class ResourceFunction extends UnaryOperator {

    private final Value name;

    public ResourceFunction(Value name) {
        this.name = name;
    }

    @Override
    public Value apply(Value key) {
        Value text = Localization.getCurrent().translate(key);
        return name == StateKeys.RESOURCE_NUMBER ? Value.fromDouble(text.asDouble()) : text;
    }

    @Override
    public String getName() {
        return name.asString();
    }
}
