/*
 * Keeps a process-wide list of byte-prefix bindings and wraps a delegate Binding whose readiness
 * it reports. Each new connection gets a ProtocolSniffer that refers back to this registry.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public class BytesRegistry implements Binding {
    final static List entries = new ArrayList();
    final Binding delegate;

    public static void register(String prefix, Binding binding) {
        // String.getBytes() encodes with the platform default charset.
        register(prefix.getBytes(), binding);
    }

    public static void register(byte[] prefix, Binding binding) {
        entries.add(new KeyValuePair(prefix, binding));
    }

    public BytesRegistry(Binding delegate) {
        this.delegate = delegate;
    }

    @Override
    public ConnectionHandler createSession(ByteConnection connection) {
        return new ProtocolSniffer(this, connection);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }
}
