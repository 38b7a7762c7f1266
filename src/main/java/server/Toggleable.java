/*
 * Interface for objects that expose a value and whether they are enabled.
 */
package server;

public interface Toggleable {
   Value getValue();

   boolean isEnabled();
}
