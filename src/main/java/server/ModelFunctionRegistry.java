/*
 * Registry of the model script functions: getNames lists the ten names it serves, and lookup
 * builds a function object for one of them. The lifecycle hooks onStartup, registerAll and
 * onShutdown do nothing here. One shared instance is created when the class loads.
 */
package server;

/**
 * maps script function names to new function objects. getNames and lookup must list the
 * same names.
 */
public class ModelFunctionRegistry extends BaseHandler {
    public static final ModelFunctionRegistry INSTANCE;

    @Override
    public String[] getNames() {
        return new String[]{"context", "model:exists", "model:hasRecords", "model:inverseProperty", "model:path",
                "model:incProperty", "model:remove", "model:selectRecordsCount", "model:selectRecord",
                "model:setProperty"};
    }

    /**
     * Each call returns a new object, so callers never share an instance through this method.
     * Names match exactly and are case-sensitive; an unknown name trips an assertion and yields
     * null.
     */
    @Override
    public Function lookup(final String name) {
        if ("context".equals(name)) {
            return new ContextFunction();
        }
        if ("model:exists".equals(name)) {
            return new ExistsFunction();
        }
        if ("model:hasRecords".equals(name)) {
            return new HasRecordsFunction();
        }
        if ("model:inverseProperty".equals(name)) {
            return new InversePropertyTransformer();
        }
        if ("model:path".equals(name)) {
            return new ModelPathFunction();
        }
        if ("model:incProperty".equals(name)) {
            return new IncPropertyModel();
        }
        if ("model:remove".equals(name)) {
            return new ModelRemoveOp();
        }
        if ("model:selectRecordsCount".equals(name)) {
            return new SelectRecordsCountOperator();
        }
        if ("model:selectRecord".equals(name)) {
            return new SelectRecordOperator();
        }
        if ("model:setProperty".equals(name)) {
            return new SetPropertyFunction();
        }
        assert false;
        return null;
    }

    public final void onStartup() {
    }

    public final void registerAll() {
    }

    public final void onShutdown() {
    }

    static {
        INSTANCE = new ModelFunctionRegistry();
    }
}
