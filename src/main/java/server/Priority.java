package server;

/**
 * How urgently a stanza is sent (ServerConnection.send); the client connection sends every
 * stanza at once.
 */
public enum Priority {
    NORMAL, HIGH
}
