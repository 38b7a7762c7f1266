package server;

/**
 * Told by ScriptContext.notifyListeners.
 */
public interface ScriptListener {
    void onNotify();
}
