/*
 * Counts the nesting depth of evaluations in one static counter and reports whether it is still
 * below MAX_DEPTH.
 */
package server;

/**
 * Assertion-time guard against runaway nested evaluation.
 */
final class EvaluationGuard {
    private static final int MAX_DEPTH = 1000;
    private static int depth;

    private EvaluationGuard() {
    }

    static boolean canEvaluate() {
        return depth < MAX_DEPTH;
    }

    /**
     * Always returns true, so the call can sit inside an assert statement.
     */
    static boolean enterEvaluation() {
        depth++;
        return true;
    }

    static boolean exitEvaluation() {
        depth--;
        return true;
    }
}
