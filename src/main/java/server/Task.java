/*
 * One-method unit of work with no input and no result, so any outcome must be kept by the
 * implementation.
 */
package server;

public interface Task {
    void perform();
}
