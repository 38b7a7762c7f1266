/*
 * An annotation holding an int array, with default CLASS retention, so reflection cannot read it
 * at runtime.
 */
package server;

public @interface Indexed {

    int[] indices();

}
