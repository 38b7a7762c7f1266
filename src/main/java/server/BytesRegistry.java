package server;

import java.util.ArrayList;
import java.util.List;

public class BytesRegistry implements Binding {
    /**
     * One list shared by every instance; entries are never removed.
     */
    final static List entries = new ArrayList();
    final Binding delegate;

    public static void register(String data, Binding protHandlerFactory) {
        // String.getBytes uses the platform default charset.
        register(data.getBytes(), protHandlerFactory);
    }

    public static void register(byte[] protoHeaderPrefix, Binding factory) {
        entries.add(new KeyValuePair(protoHeaderPrefix, factory));
    }

    public BytesRegistry(Binding sessionRegistry) {
        this.delegate = sessionRegistry;
    }

    @Override
    public ConnectionHandler createSession(ByteConnection conn) {
        // Each connection gets a sniffer that is handed this registry.
        return new ProtocolSniffer(this, conn);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean isReady() {
        // Readiness is that of the wrapped registry.
        return delegate.isReady();
    }
}
