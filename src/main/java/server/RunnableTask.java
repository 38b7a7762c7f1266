package server;

/**
 * Connects to the server that context picked (owner, with its host name as key), or reports the
 * unknown host when none was picked.
 */
class RunnableTask implements Runnable {

    final HostEntry owner;
    final String key;
    final HostResolveTask context;

    RunnableTask(HostResolveTask task, HostEntry owner, String key)
    {
        this.context = task;
        this.owner = owner;
        this.key = key;
    }

    public void run()
    {
        context.manager.connectTo(context.status, context.transport, owner, key, context.detail);
    }
} // end of RunnableTask
