package server;

/**
 * Assertion helpers of the script layer.
 */
final class ThreadChecks {
    private ThreadChecks() {
    }

    static boolean isScriptThread() {
        return true;
    }

    static boolean isValidDepth(int depth) {
        return depth > 0 && depth < 256;
    }
}
