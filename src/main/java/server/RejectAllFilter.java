/*
 * An operator that rejects every filter context while reporting itself always on and enabled.
 */
package server;

final class RejectAllFilter extends Operator {
	@Override
	public boolean accept(final ScriptEnvironment filterContext) {
		return false;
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
