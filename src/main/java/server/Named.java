/*
 * An annotation with two string members, keyName and defaultValue, both required because neither
 * declares a default.
 */
package server;

public @interface Named {
    String keyName();

    String defaultValue();
}
