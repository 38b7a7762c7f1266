/*
 * An interface for objects that can report whether they are enabled.
 */
package server;

public interface Enablable {
    boolean isEnabled();
}
