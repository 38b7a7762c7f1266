/*
 * Annotation giving a configuration option's name, default value, requiredness and description.
 */
package server;

public @interface ConfigOption {
   String name();

   String defaultValue();

   boolean required();

   String description();
}
