/*
 * Enum of four states; the declared order fixes each ordinal, Error being 0.
 */
package server;

public enum ExecutionState {

    Error, Finished, InProgress, Paused
}
