/*
 * Decides whether something applies to a given server connection.
 */
package server;

public interface ItemFilter
{
    boolean accepts(ServerConnection connection);
}
