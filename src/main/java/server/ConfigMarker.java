package server;

/**
 * Marker annotation.
 */
public @interface ConfigMarker {

}
