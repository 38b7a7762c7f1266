package server;

/**
 * Runs tasks for NIO connections, e.g. their close.
 */
public interface WorkerPool {

    void execute(Runnable task);
}
