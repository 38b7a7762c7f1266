package server;

/**
 * A reply a ClientSession sends on its transport (HtEventSendTask): prepare runs first on the
 * transport it goes out on, then the transport frames its sequence, last flag and body.
 */
public interface ResponseMessage {

    void prepare(Session transport);

    long getSequence();

    boolean isLast();

    byte[] getBody();
}
