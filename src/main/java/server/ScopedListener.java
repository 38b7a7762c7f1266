package server;

/**
 * A scope that is also the listener of what is read in it (ScriptContext.enter).
 */
public interface ScopedListener extends ScriptEnvironment, Disposable {
}
