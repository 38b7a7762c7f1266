package server;

/**
 * The chat states of XEP-0085, as ChatState.toStateEnum gives them.
 */
public enum ChatStateKind {
    active, composing, gone, inactive, paused
}
