/*
 * A handler with no lookup names whose registerAll registers two types. lookup must not be
 * reached: it asserts false when assertions are on and returns null otherwise.
 */
package server;

public class ModuleRegistry extends BaseHandler {
	public String[] getNames() {
		return new String[0];
	}

	public Function lookup(String name) {
		assert false;

		return null;
	}

	public final void onStartup() {
	}

	public final void registerAll() {
		AbstractTransaction.TYPE.register();
		PluginState.TYPE_ALIAS.register();
	}

	public final void onShutdown() {
	}

	public static final ModuleRegistry INSTANCE = new ModuleRegistry();
	public static final int CODE_A = 94;
	public static final int CODE_B = 95;
}
