package server;

/**
 * Library of the platform, service, task and language functions. getNames and lookup must list the
 * same names.
 */
public class PlatformFunctions extends BaseHandler {
    public static final PlatformFunctions INSTANCE = new PlatformFunctions();

    @Override
    public String[] getNames() {
        return new String[]{"isWin", "dependency", "service:action", "service:isActive", "service:isEnabled",
                "taskCanBeCanceled", "taskCanBePaused", "script", "language:formatDate", "language:copyrightInfo",
                "resource", "resource:number"};
    }

    /**
     * Each call creates a fresh instance. An unknown name trips the assert and otherwise returns
     * null.
     */
    @Override
    public Function lookup(String name) {
        switch (name) {
            case "isWin": return new IsWindowsFunction();
            case "dependency": return new DependencyFunction();
            case "service:action": return new ServiceActionFunction();
            case "service:isActive": return new ServiceActiveFunction();
            case "service:isEnabled": return new ServiceIsEnabledFunction();
            case "taskCanBeCanceled": return new TaskCancelableFunction();
            case "taskCanBePaused": return new PauseTaskEvaluator();
            case "script": return new ScriptFunction();
            case "language:formatDate": return new FormatDateFunction();
            case "language:copyrightInfo": return new CopyrightInfoFunction();
            case "resource": return new ResourceFunction(StateKeys.RESOURCE);
            case "resource:number": return new ResourceFunction(StateKeys.RESOURCE_NUMBER);
            default:
                assert false : name;
                return null;
        }
    }
}
