package server;

/**
 * DnsResolver's lookup thread: takes the queued requests one by one, looks them up, caches the
 * result by host and hands it to the request.
 */
class ConnectionWorker extends Thread {
    final DnsResolver resolver;

    ConnectionWorker(DnsResolver resolver, String name) {
        super(name);
        this.resolver = resolver;
    }

    public void run() {
        for (;;) {
            DnsRequest request;
            synchronized (resolver.pending) {
                while (resolver.pending.isEmpty()) {
                    try {
                        resolver.pending.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                request = (DnsRequest) resolver.pending.remove(0);
            }
            try {
                DnsServerSet servers = resolver.lookup(request);
                resolver.cache.put(request.getHost(), servers);
                resolver.deliver(request, servers);
            } catch (Throwable t) {
                DebugLog.logException(t);
            }
        }
    }
}
