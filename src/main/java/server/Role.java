/*
 * Enum with exactly two constants, CLIENT and SERVER.
 */
package server;

public enum Role {
    CLIENT,
    SERVER
}
