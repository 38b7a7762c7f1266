/*
 * Kinds of network failure that a connection can report.
 */
package server;

public enum ConnectionError {
    HostUnknown,
    HostUnreachable,
    ConnectionRefused,
    RemoteHostCloseConnection,
    NetworkError,
    SSLError,
    ConnectionTimeout;
}
