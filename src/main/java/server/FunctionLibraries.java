/*
 * Drives nine function-library singletons through their life cycle: registerAll adds each one to
 * FunctionRegistry, initAll calls onStartup, startAll calls each library's own registerAll, and
 * stopAll calls onShutdown. All four methods visit the same nine singletons in the same order, so
 * stopAll does not reverse the startup order.
 */
package server;

public class FunctionLibraries extends KeylessObject
{

    public FunctionLibraries()
    {
    }

    public static void registerAll()
    {
        try
        {
            // The push and its matching pop run only with assertions enabled; the finally block
            // pops even when a registration throws, which keeps the debug life-cycle stack
            // balanced.
            assert DebugLog.pushLifeCycle();
            FunctionRegistry.INSTANCE.registerLibrary(PlatformFunctions.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(ModuleRegistry.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(ProtocolRegistry.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(ExtraFunctions.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(ModelFunctionRegistry.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(ActionFactory.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(TimeFunctions.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(UpdateBuilderRegistry.INSTANCE);
            FunctionRegistry.INSTANCE.registerLibrary(ConditionRegistry.INSTANCE);
        }
        finally
        {
            assert DebugLog.popLifeCycle("platform functions registration");
        }
    }

    /**
     * Startup runs in the listed order, and an exception from one library stops the calls to the
     * libraries after it.
     */
    public static void initAll()
    {
        PlatformFunctions.INSTANCE.onStartup();
        ModuleRegistry.INSTANCE.onStartup();
        ProtocolRegistry.INSTANCE.onStartup();
        ExtraFunctions.INSTANCE.onStartup();
        ModelFunctionRegistry.INSTANCE.onStartup();
        ActionFactory.INSTANCE.onStartup();
        TimeFunctions.INSTANCE.onStartup();
        UpdateBuilderRegistry.INSTANCE.onStartup();
        ConditionRegistry.INSTANCE.onStartup();
    }

    public static void startAll()
    {
        PlatformFunctions.INSTANCE.registerAll();
        ModuleRegistry.INSTANCE.registerAll();
        ProtocolRegistry.INSTANCE.registerAll();
        ExtraFunctions.INSTANCE.registerAll();
        ModelFunctionRegistry.INSTANCE.registerAll();
        ActionFactory.INSTANCE.registerAll();
        TimeFunctions.INSTANCE.registerAll();
        UpdateBuilderRegistry.INSTANCE.registerAll();
        ConditionRegistry.INSTANCE.registerAll();
    }

    public static void stopAll()
    {
        PlatformFunctions.INSTANCE.onShutdown();
        ModuleRegistry.INSTANCE.onShutdown();
        ProtocolRegistry.INSTANCE.onShutdown();
        ExtraFunctions.INSTANCE.onShutdown();
        ModelFunctionRegistry.INSTANCE.onShutdown();
        ActionFactory.INSTANCE.onShutdown();
        TimeFunctions.INSTANCE.onShutdown();
        UpdateBuilderRegistry.INSTANCE.onShutdown();
        ConditionRegistry.INSTANCE.onShutdown();
    }
}
