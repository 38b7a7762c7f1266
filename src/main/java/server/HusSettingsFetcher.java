/*
 * A daemon thread that loads a user's settings from a settings service. run either follows the
 * test-credential switches or calls fetch. fetch resolves candidate hosts and blocks until a latch
 * is released. It then tries each host in turn over https until one answers. A parsed account goes
 * to the SingletonTask listener through handleAccount or onFailure. When no host answers,
 * notifyResult maps the last recorded ConnectResult to a retry request or a stop request, unless
 * canceled is set.
 */
package server;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.xml.sax.SAXException;

// Background thread for settings loading
final class HusSettingsFetcher extends Thread
{
    private final String user, password;
    private final long timestamp;
    private final boolean retry;
    /**
     * The ConnectResult of the most recent failed connect. It is null until a connection fails.
     */
    private/*nullable*/ ConnectResult result;
    private/*nullable*/ String error;
    /**
     * Checked by notifyResult, tryHosts and tryHost; once set, the listener gets no further notice
     * from those paths. fetch resets it to false.
     */
    boolean canceled = false;
    
    DnsServerSet hosts;

    // Service
    final SingletonTask listener;
    final Object lock = new Object();
    
    HusSettingsFetcher(final SingletonTask listener, final String password, final String user, final long timestamp, final boolean retry)
    {
        super("Setting Service thread");
        
        this.listener = listener;
        this.password = password;
        this.user = user;
        this.timestamp = timestamp;
        this.retry = retry;

        // A daemon thread does not keep the JVM running.
        setDaemon(true);
    }

    public void run()
    {
    	// The two test switches skip the network entirely. The passed switch is checked first, so
    	// it wins when both are enabled.
    	if(Environment.getInstance().isEnabled(TestKey.ForcePassedTestCredentials))
    	{
    		UserAccount account = listener.createAccount(this.user);
    		listener.handleAccount(account);
    	}
    	else if(Environment.getInstance().isEnabled(TestKey.ForceFailedTestCredentials))
    	{
    		listener.onFailure(TestKey.ForceFailedTestCredentials.name());
    	}
    	else
    	{
    		fetch();
    	}
    }

    private void notifyResult()
    {
        if(canceled)
            return;

        if(result == null)
        {
            // No recorded result means no connect failed, for example because the host list was
            // empty; this is treated as a retry case.
            listener.scheduleSync(this.retry);
            return;
        }

        switch(result)
        {
            case OK:
                // Success
                break;

            case NO_CONNECT:
                listener.scheduleSync(this.retry);
                break;

            case FILE_NOT_FOUND:
                listener.scheduleSync(this.retry);
                break;

            case SSL_HANDSHAKE_FAILED:
                listener.scheduleSync(this.retry);
                break;

            case MAINTENANCE:
            	// Maintenance is the only result that asks the listener to stop instead of
            	// scheduling another sync.
            	listener.requestStop();
                break;

            case ERROR:
                listener.scheduleSync(this.retry);
                break;

            default:
                // Unexpected result
                listener.scheduleSync(this.retry);
                break;
        }
    }
    
    void fetch()
    {
        // Clearing both fields lets the fetcher run again without a result left over from an
        // earlier run.
        canceled = false;
        result = null;

        listener.notifyStarted();
        
        // Resolve the name
        final CountDownLatch latch = new CountDownLatch(1);

        // The callback receives both this fetcher and the latch; the await below blocks until the
        // latch count reaches zero.
        DnsResolver.INSTANCE.resolve(new SettingsHostResolveCallback (this, latch));

        try
        {
            latch.await();
        }
        catch (InterruptedException e)
        {
            // After an interrupt, the host attempts still go ahead with whatever hosts holds.
            DebugLog.logException(e);
        }

        // Try candidate hosts
        tryHosts(hosts);
    }

    /**
     *  Tries to load settings from the candidate hosts, stopping at the first host that yields a response.
     */
    protected void tryHosts(DnsServerSet hosts)
    {
        // Each host gets its own connection, closed in finally whether the attempt returns, fails
        // or throws.
        for(HostEntry host : (Iterable<HostEntry>) hosts)
        {
            final DownloadConnection conn = new DownloadConnection();
            try
            {
                if(tryHost(host.getHost(), host.getPort(), conn, "https"))
                    return;
            }
            catch(Throwable e)
            {
                DebugLog.logException(e);
                // A thrown error moves on to the next host unless the fetch was canceled.
                if(canceled)
                    return;
            }
            finally
            {
                conn.close();
            }
        }

        // Reached only when no host produced a response. For example, if host A gives NO_CONNECT
        // and host B gives MAINTENANCE, result is MAINTENANCE and the listener is asked to stop.
        notifyResult();
    }

    private boolean tryHost(String host, int port, DownloadConnection loader, String proto) throws IOException, SAXException
    {
        // The user, password, timestamp and edition travel as query parameters; "pbxtra" is the
        // same text as ProductBase.productCode.
        String u = SingletonTask.encodeFormat ( proto + "://%s:%s/public/settings?u=%s&p=%s&os=%s&v=%s&a=%s&ts=%s&e=%s",
                            host, 
                            String.valueOf(port), 
                            this.user,
                            this.password,
                            PlatformInfo.INSTANCE.getOsNameNormalized(), 
                            PlatformInfo.getVersionString(), 
                            "pbxtra",
                            String.valueOf(this.timestamp), 
                            Environment.getInstance().getEdition());
        
        // The full URL carries the credentials, so only the host part is logged
        DebugLog.logFineMessage("Trying HUS at " + proto + "://" + host + ":" + port);

        final ConnectResult errorCode = loader.connect(new URL(u), null, null);
        
        if(ConnectResult.OK != errorCode)
        {
            this.result = errorCode;
            // false tells tryHosts to go on to the next host; the code is kept for notifyResult.
            return false;
        }
        
        UserAccount account = SettingsParser.parse(loader.getInputStream(), this.user, this.password);
        
        account.retry = this.retry;

        // Returning true still ends the host loop, but the listener is not notified.
        if(canceled)
            return true;

        // A DeferredUpdate for this account is scheduled whether the account turns out valid or
        // not.
        Environment.schedule(new DeferredUpdate(this, account));

        if (account.isValid ())
        {
            this.listener.handleAccount(account);

            return true;
        }
        else
        {
            this.listener.onFailure (account.getError ());
            this.error = account.getError ();

            // An invalid account also ends the search. The server answered, so the other hosts are
            // not tried.
            return true;
        }
    }


}
