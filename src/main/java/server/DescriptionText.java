package server;

/**
 * Annotation holding a description text.
 */
public @interface DescriptionText {
  String value();
}
