/*
 * An empty class with no fields or methods.
 */
package server;

class Placeholder {
}
