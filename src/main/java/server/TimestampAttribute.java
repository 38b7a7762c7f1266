/*
 * Nullary script function "timestamp" that returns Environment.nowValue() on each call.
 */
package server;

public class TimestampAttribute extends NullaryOperator {

	@Override
	public Value apply() {
		return Environment.nowValue();
	}

	@Override
	public String getName() {
    	return "timestamp";
	}

}
