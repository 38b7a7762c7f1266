/*
 * Annotation that documents a script function through six string elements, all required because
 * none has a default.
 */
package server;

public @interface ScriptDoc {
    String syntax();

    String returnType();

    String description();

    String parameters();

    String example();

    String category();
}
