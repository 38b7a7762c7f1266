package server;

/**
 * Lists the three connection modes: normal, skip and XMPP.
 */
public enum ConnectionMode {

	NORMAL,
	SKIP,
	XMPP;

}
