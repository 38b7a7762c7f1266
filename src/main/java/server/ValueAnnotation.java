/*
 * Annotation carrying one int value; with no retention declared, it is kept in class files but
 * cannot be seen through reflection at run time.
 */
package server;

public @interface ValueAnnotation {

    int value();
}
