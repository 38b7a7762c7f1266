/*
 * Annotation with two required string elements; it declares no retention, so Java keeps it at
 * class level only.
 */
package server;

public @interface Documented {
    String description();

    String value();
}
