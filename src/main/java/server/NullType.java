package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The path step "[]", which resolves to the current script value.
 * <p>
 * Singleton: read takes nothing from the input and always returns the shared instance. The private
 * constructor keeps INSTANCE the only one.
 */
class NullType extends AbstractActionTask {
	public static final NullType INSTANCE = new NullType();

	public static ExpressionNode read(DataInput in) {
		return INSTANCE;
	}

	private NullType() {
		super(false);
	}

	@Override
	protected boolean isEqualTo(ExpressionNode other) {
		assert (other != null);
		assert (other instanceof NullType);
		// Identity is enough because INSTANCE is the only instance that can exist.
		return (this == other);
	}

	@Override
	protected int computeHash() {
		// Constant hash, consistent with every NullType being equal to every other.
		return 1;
	}

	@Override
	public Value toValue() {
		return ScriptContext.getCurrentValue();
	}

	@Override
	public boolean isConstant() {
		return false;
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public PathElement executeInternal(ValueHolder parentRow) {
		assert Invariants.checkBefore();
		assert parentRow != null;
		assert Invariants.checkBody();
		PathElement element = ScriptContext.getCurrentValue().asPathElement();
		// parentRow is updated only when asPathElement gives a value; null is still returned.
		if (element != null)
			parentRow.value = element;
		assert Invariants.checkAfter();
		return element;
	}

	@Override
	public void appendTo(Appender appender, boolean quote) {
		assert (appender != null);
		// Writes "[]" only when quoting; otherwise nothing is appended.
		if (quote) {
			appender.append('[');
			appender.append(']');
		}
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(8);
	}

}
