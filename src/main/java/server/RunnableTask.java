package server;

/**
 * Runs one deferred resolve for a single key of owner, using the resolver, session, cache and
 * timeout held by context.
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
        context.resolver.resolve(context.session, context.cache, owner, key, context.timeoutMillis);
    }
} // end of RunnableTask
