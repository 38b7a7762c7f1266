/*
 * The script function "taskCanBePaused" looks up the window manager's task for the argument's self
 * value. It returns that task's canResume result, or FALSE when there is no such task.
 */
package server;

public class PauseTaskEvaluator extends AbstractScriptFunction {

    @Override
    public Value applyUnary(Value name) {
        final Value actualType = name.getSelf();
        final AbstractTask task = WindowManager.getInstance().getTask(actualType);
        return task != null ? Value.fromBoolean(task.canResume()) : Value.FALSE;
    }

    @Override
    public String getName() {
        return "taskCanBePaused";
    }

    @Override
    protected int getFixedArity() {
        return 2;
    }
}
