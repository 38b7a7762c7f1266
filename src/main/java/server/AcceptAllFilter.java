/*
 * An operator that accepts every filter context and reports itself as always on and enabled.
 */
package server;

final class AcceptAllFilter extends Operator {
	@Override
	public boolean accept(final ScriptEnvironment filterContext) {
		return true;
	}

	@Override
	public boolean isAlwaysOn() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
