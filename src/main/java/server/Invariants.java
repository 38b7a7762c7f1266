package server;

/**
 * Assertion hooks around path evaluation; they hold no state.
 */
final class Invariants {
    private Invariants() {
    }

    static boolean checkBefore() {
        return true;
    }

    static boolean checkBody() {
        return true;
    }

    static boolean checkAfter() {
        return true;
    }
}
