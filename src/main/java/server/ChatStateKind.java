package server;

/**
 * The chat states of XEP-0085, as ChatState.toChatStateKind gives them.
 */
public enum ChatStateKind {
    active, composing, gone, inactive, paused
}
