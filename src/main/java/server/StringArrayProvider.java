/*
 * Exposes strings from one static provider instance, or null while no instance is set.
 */
package server;

public abstract class StringArrayProvider {
    protected static StringArrayProvider instance;


    public static String[] getStrings(){
        return instance == null ? null : instance.computeStrings();
    }

    protected abstract String[] computeStrings();
}
