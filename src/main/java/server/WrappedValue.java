/*
 * Filter base that keeps a Toggleable for subclasses to use.
 */
package server;

public abstract class WrappedValue extends AbstractFilter {
    protected final Toggleable value;

    protected WrappedValue(final Toggleable toggleable) {
        this.value = toggleable;
    }
}
