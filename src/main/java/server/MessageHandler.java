/*
 * An interface with two callbacks: one receives an ObjectDataWriter, the other an ObjectDataReader
 * and an int type.
 */
package server;

public interface MessageHandler {

    void handleMessage(ObjectDataWriter context);

    void handleStatus(ObjectDataReader context, int type);

}
