/*
 * Exposes an integer level through getLevel for implementing types.
 */
package server;

public interface Leveled {
	
	public int getLevel();
	
}
