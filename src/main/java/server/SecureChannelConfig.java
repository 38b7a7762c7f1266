/*
 * Settings for a secured channel: an id, a protocol, whether security and STARTTLS apply, flags
 * for client authentication and hostname verification, and the SSLContext and per-host SSLEngine
 * built from them. keepAlive defaults to true unless an implementation overrides it.
 */
package server;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public interface SecureChannelConfig {

    public String getId();

    public SecurityProtocol getProtocol();

    public boolean isSecure();

    public SSLContext getSslContext() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException;

    public boolean isClientAuthRequired();
    public boolean isClientAuthWanted();
    public boolean isHostnameVerificationEnabled();

    public SSLEngine createSSLEngine(String hostname, int port) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException;

    public boolean isStartTls();

    public default boolean keepAlive() {
        return true;
    }

}
