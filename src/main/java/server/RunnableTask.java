package server;

/**
 * Connects to the server that the task picked (server, with its host name), or reports the
 * unknown host when none was picked.
 */
class RunnableTask implements Runnable {

    final HostEntry server;
    final String host;
    final HostResolveTask task;

    RunnableTask(HostResolveTask task, HostEntry server, String host)
    {
        this.task = task;
        this.server = server;
        this.host = host;
    }

    public void run()
    {
        task.manager.connectTo(task.status, task.transport, server, host, task.detail);
    }
} // end of RunnableTask
