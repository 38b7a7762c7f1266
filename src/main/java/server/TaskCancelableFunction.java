/*
 * Script function that looks up the argument's task in the window manager and returns that task's
 * canStart result, or false when no task is found.
 */
package server;

/**
 * Checks if a task can be canceled.
 */
public class TaskCancelableFunction extends AbstractScriptFunction {

	@Override
	public Value applyUnary(Value arg) {
		Value task = arg.getSelf();
		AbstractTask abstractTask = WindowManager.getInstance().getTask(task);
		if (abstractTask != null) {
			return Value.fromBoolean(abstractTask.canStart());
		} else {
			return Value.FALSE;
		}
	}
	
	@Override
	protected int getFixedArity() {
		return 2;
	}

	@Override
	public String getName() {
		return "taskCanBeCanceled";
	}
}
