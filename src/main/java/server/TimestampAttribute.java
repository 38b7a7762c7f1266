package server;

public class TimestampAttribute extends NullaryOperator {

	/**
	 * Evaluates to the current time on each call, so results differ between calls.
	 */
	@Override
	public Value apply() {
		return Value.fromLong(Environment.now());
	}

	@Override
	public String getName() {
    	return "timestamp";
	}

}
