package server;

/**
 * Annotation holding a description text.
 */
public @interface Description2 {
  String value();
}
