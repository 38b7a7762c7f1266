package server;

/**
 * Base of the static helper classes.
 */
public class BaseUtils {
    protected BaseUtils() {
    }
}
