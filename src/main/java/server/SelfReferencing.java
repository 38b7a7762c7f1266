/*
 * Declares one method, getSelf, which returns a Value.
 */
package server;

public interface SelfReferencing {
    Value getSelf();
}
