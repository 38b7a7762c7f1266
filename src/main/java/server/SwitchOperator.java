/*
 * Plugin state whose next method gives the state that follows when another state is added.
 */
package server;

/**
 * The out-of-date state.
 */
final class SwitchOperator extends PluginState {

	SwitchOperator(String name) {
		super(name);
	}

	public PluginState next(PluginState stateToAdd) {
		// INSTALLED or OUT_OF_DATE keep it out of date, and UNINSTALLED moves it to UNINSTALLED.
		// Any other input trips an assertion and yields null.
		if (stateToAdd == INSTALLED) {
			return OUT_OF_DATE;
		}
		if (stateToAdd == OUT_OF_DATE) {
			return OUT_OF_DATE;
		}
		if (stateToAdd == UNINSTALLED) {
			return UNINSTALLED;
		}
		assert false;
		return null;
	}

	public VariantType getCodec() {
		return super.getValueReader();
	}
}
