/*
 * Lists function names and finds a Function by name.
 */
package server;

public interface LookupSource {
	String[] getNames();
	Function lookup(String name);
}
