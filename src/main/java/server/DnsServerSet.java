package server;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public abstract class DnsServerSet implements Iterable {

    protected static InitialDirContext createDnsContext() throws NamingException {
        Hashtable ht = new Hashtable();
        ht.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.dns.DnsContextFactory");

        // When the provider returns null, no provider URL is set and the DNS provider falls back
        // to its own default servers.
        String[] data = StringArrayProvider.getStrings();

        if (data != null) {
            Appender buf = null;

            try {
                buf = TextPool.acquire();

                for (int ix = 0; ix < data.length; ++ix) {
                    buf.appendText("dns://");
                    buf.appendText(data[ix]);
                    buf.append(' ');
                }

                ht.put(Context.PROVIDER_URL, buf.toStringAndRelease());
                // Clearing buf tells the finally block the buffer was already released, so it is
                // not released twice.
                buf = null;
            }
            finally {
                // release the buffer if building the provider list failed
                if (buf != null) {
                    buf.toStringAndRelease();
                }
            }
        }

        return new InitialDirContext(ht);
    }

    protected final String domain;

    protected boolean lookupFailed;

    public DnsServerSet(String name) {
        this.domain = name;
    }

    public abstract boolean isValid();

    @Override
    public synchronized Iterator iterator() {
        // Each call asks loadEntries for a collection; synchronized keeps two iterator calls on
        // one instance from overlapping.
        return loadEntries().iterator();
    }

    public boolean isLookupFailed() {
        return lookupFailed;
    }

    protected abstract Collection loadEntries();

    protected void sort(List list) {
        Collections.sort(list, new PriorityItemComparator(this));
    }

    private static final String DEFAULT_DOMAIN = "sip1.example.";

    // Matches one specific host, port, priority and weight.
    private boolean matchesServer(HostEntry ei) {
        if (!DEFAULT_DOMAIN.equals(ei.getHost())) {
            return false;
        }

        if (ei.getPort() != 8080) {
            return false;
        }

        if (ei.getPriority() != 10) {
            return false;
        }

        if (ei.getWeight() != 10) {
            return false;
        }

        return true;
    }

    public abstract void refresh();

}
