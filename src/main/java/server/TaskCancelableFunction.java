package server;

/**
 * Checks if a task can be canceled.
 */
public class TaskCancelableFunction extends Function {

	@Override
	public Value evaluate(Value arg) {
		Value task = arg.getSelf();
		AbstractTask abstractTask = WindowManager.getInstance().findTask(task);
		if (abstractTask != null) {
			// Answers with canStart; a task that cannot be found is reported as not cancelable.
			return Value.fromBoolean(abstractTask.canStart());
		} else {
			return Value.FALSE;
		}
	}
	
	@Override
	protected int getArity() {
		return 2;
	}

	@Override
	public String getName() {
		return "taskCanBeCanceled";
	}
}
