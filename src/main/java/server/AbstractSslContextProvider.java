/*
 * Builds and caches one TLS SSLContext for a secure channel configuration, and leaves only the key
 * store check to subclasses. getSslContext creates the context on first use. It makes an empty JKS
 * key store, lets validateKeyStore accept or reject it, derives key managers from it with the
 * stored password, and pairs them with a single TrustAllManager. createSSLEngine and later
 * getSslContext calls reuse the cached context. The fixed answers report TLS, secure, no client
 * authentication, no hostname verification and no STARTTLS.
 */
package server;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509TrustManager;

public abstract class AbstractSslContextProvider implements SecureChannelConfig
{
	/**
	 * Null until the first getSslContext call; after that the same context is returned each time.
	 */
	private SSLContext sslContext;
	/**
	 * Used as the key password when the key manager factory is initialised.
	 */
	protected final String password;

	public AbstractSslContextProvider(String password)
	{
		this.password = password;
	}

	@Override
	public SecurityProtocol getProtocol()
	{
		return SecurityProtocol.TLS;
	}

	@Override
	public boolean isSecure()
	{
		return true;
	}

	@Override
	public boolean isClientAuthRequired()
	{
		return false;
	}

	@Override
	public boolean isClientAuthWanted()
	{
		return false;
	}

	@Override
	public boolean isHostnameVerificationEnabled()
	{
		return false;
	}

	@Override
	public boolean isStartTls()
	{
		return false;
	}

	@Override
	public SSLEngine createSSLEngine(String host, int port) throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException
	{
		return getSslContext().createSSLEngine(host, port);
	}

	@Override
	public SSLContext getSslContext() throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException
	{
		if (sslContext == null)
		{
			final SecureRandom secrand = new SecureRandom();
			// The first draw makes SecureRandom seed itself here rather than during the context's
			// first use.
			secrand.nextInt();

			// Null when the subclass rejects the store; createKeyManagers then returns null, and
			// SSLContext.init uses the provider's default key managers.
			final KeyStore keyStore = loadKeyStore();
			sslContext = SSLContext.getInstance(getProtocol().protocolName);
			final X509TrustManager[] trustManagers = createTrustManagers(keyStore);
			final KeyManager[] keyManagers = createKeyManagers(keyStore);
			sslContext.init(keyManagers, trustManagers, secrand);
		}

		return sslContext;
	}

	private KeyStore loadKeyStore() throws KeyStoreException
	{
		// getInstance returns a store that is not yet loaded, and validateKeyStore receives it
		// before any load, so filling it is up to the subclass.
		final KeyStore ks = KeyStore.getInstance("JKS");
		final boolean validated = validateKeyStore(ks);
		return validated ? ks : null;
	}

	private KeyManager[] createKeyManagers(KeyStore keyStore)
			throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
	{
		if (keyStore == null)
		{
			return null;
		}

		final KeyManagerFactory kmf =
				KeyManagerFactory.getInstance("SunX509");
		kmf.init(keyStore, password.toCharArray());
		return kmf.getKeyManagers();
	}

	private X509TrustManager[] createTrustManagers(KeyStore keyStore)
	{
		return new X509TrustManager[] { new TrustAllManager() };
	}

	/**
	 * Returns whether the store may be used; false makes loadKeyStore pass null on.
	 */
	protected abstract boolean validateKeyStore(KeyStore ks);
}
