/*
 * Observed value bound to Atoms.number; matching asserts that its input is undefined or numeric
 * and then defers to the base class.
 */
package server;

public class ValueTypeFilter extends ObservedValue {

	ValueTypeFilter(SettingsNode settings) {
		super(settings, Atoms.number);
	}

	@Override
	public boolean matches(Value value) {
		assert value.isUndefined() || value.isNumber();
		return super.matches(value);
	}
}
