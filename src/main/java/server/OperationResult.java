/*
 * A two-outcome enum, SUCCESS then FAILURE, with ordinals 0 and 1.
 */
package server;

public enum OperationResult {
    SUCCESS,
    FAILURE
}
