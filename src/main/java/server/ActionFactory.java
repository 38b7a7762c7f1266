package server;

/**
 * Library of the variant functions and "context:property". getNames and lookup must list the same
 * names.
 */
public class ActionFactory extends BaseHandler {
    public static final ActionFactory INSTANCE = new ActionFactory();

    @Override
    public String[] getNames() {
        return new String[]{"variant:action", "variant:property", "variant:properties", "variant:iterator",
                "variant:transformer", "context:property"};
    }

    /**
     * Each call creates a fresh instance. An unknown name trips the assert and otherwise returns
     * null.
     */
    @Override
    public Function lookup(String name) {
        switch (name) {
            case "variant:action": return new VariantAction();
            case "variant:property": return new PropertyVariant();
            case "variant:properties": return new VariantPropertiesFunction();
            case "variant:iterator": return new IteratorFunction();
            case "variant:transformer": return new VariantTransformer();
            case "context:property": return new ContextPropertyOperator();
            default:
                assert false : name;
                return null;
        }
    }
}
