package server;

/**
 * Base of the platform's components.
 */
public abstract class AbstractComponent {
}
