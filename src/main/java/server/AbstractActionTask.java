package server;

/**
 * A step of a bracketed path (PathSelector): executeInternal resolves it to a PathElement.
 */
abstract class AbstractActionTask extends ExpressionNode {
	protected AbstractActionTask(boolean isStatic) {
		super(isStatic);
	}

	@Override
	public Value toValue() {
		// Tasks have no plain value form, so callers must execute them.
		throw new RuntimeException("Use execute2");
	}

	public boolean isPersistent() {
		return false;
	}

	public abstract PathElement executeInternal(ValueHolder holder);
}
