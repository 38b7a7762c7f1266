package server;

/**
 * Takes the HUD events that HudExtension reads from the server's stream.
 */
public interface HudClient extends EventTarget {

    void receive(HtEvent event);
}
