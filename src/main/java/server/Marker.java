package server;

/**
 * Interface with no methods, usable only as a type tag.
 */
public interface Marker {

}
