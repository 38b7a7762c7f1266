package server;

/**
 * The status a user reports when signing in.
 */
public enum UserStatus {
    offline, available, away, xa, dnd, freeForChat
}
