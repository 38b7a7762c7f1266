/*
 * An annotation that carries one required description string.
 */
package server;

public @interface Description {
    String description();
}
