package server;

/**
 * maps script function names to new function objects. getNames and lookup must list the
 * same names.
 */
public class ModelFunctionRegistry extends BaseHandler {
    public static final ModelFunctionRegistry INSTANCE;

    /**
     * builds a new array on each call, so callers may change it.
     */
    @Override
    public String[] getNames() {
        return new String[]{"context", "model:exists", "model:hasRecords", "model:inverseProperty", "model:path",
                "model:incProperty", "model:remove", "model:selectRecordsCount", "model:selectRecord",
                "model:setProperty"};
    }

    /**
     * each call creates a fresh instance. An unknown name trips the assert and otherwise returns
     * null.
     */
    @Override
    public Function lookup(final String s) {
        if ("context".equals(s)) {
            return new ContextFunction();
        }
        if ("model:exists".equals(s)) {
            return new ExistsFunction();
        }
        if ("model:hasRecords".equals(s)) {
            return new HasRecordsFunction();
        }
        if ("model:inverseProperty".equals(s)) {
            return new InversePropertyTransformer();
        }
        if ("model:path".equals(s)) {
            return new ModelPathFunction();
        }
        if ("model:incProperty".equals(s)) {
            return new IncPropertyModel();
        }
        if ("model:remove".equals(s)) {
            return new ModelRemoveOp();
        }
        if ("model:selectRecordsCount".equals(s)) {
            return new SelectRecordsCountOperator();
        }
        if ("model:selectRecord".equals(s)) {
            return new SelectRecordOperator();
        }
        if ("model:setProperty".equals(s)) {
            return new SetPropertyFunction();
        }
        assert false;
        return null;
    }

    /**
     * the lifecycle hooks do nothing; the registry keeps no state.
     */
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
