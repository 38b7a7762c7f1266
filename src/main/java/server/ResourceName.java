/*
 * Annotation with one required string; lacking @Retention, reflection cannot read it.
 */
package server;

public @interface ResourceName {
    String value();
}
