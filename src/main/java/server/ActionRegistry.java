package server;

/**
 * Knows the actions by name; NamedFilter asks it whether one exists.
 */
interface ActionRegistry {
    boolean hasAction(String name);
}
