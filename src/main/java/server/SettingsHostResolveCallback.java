package server;

import java.util.concurrent.CountDownLatch;

/**
 * Resolves the settings server for a HusSettingsFetcher and opens its latch once the servers are
 * known. The SettingsHost setting names the server instead of the DNS lookup.
 */
class SettingsHostResolveCallback implements DnsRequest {

    final CountDownLatch latch;
    final HusSettingsFetcher owner;
    private final String configured;

    SettingsHostResolveCallback(HusSettingsFetcher owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
        this.configured = Environment.getInstance().getString(TestKey.SettingsHost);
    }

    public String getHost() {
        return Strings.isEmpty(configured) ? UpdateChecker.HUS_DOMAIN : configured;
    }

    public boolean preferServiceLookup() {
        return false;
    }

    public ServiceRecordType getPrimaryRecordType() {
        return null;
    }

    public ServiceRecordType[] getRecordTypes() {
        return Strings.isEmpty(configured) ? new ServiceRecordType[] { ServiceRecordType.HTTPS }
                : new ServiceRecordType[0];
    }

    public HostEntry[] getDefaultServers() {
        if (Strings.isEmpty(configured)) {
            return new HostEntry[] { new HostEntry(UpdateChecker.HUS_DOMAIN, UpdateChecker.HTTPS_PORT) };
        }
        int colon = configured.lastIndexOf(':');
        if (colon < 0) {
            return new HostEntry[] { new HostEntry(configured, UpdateChecker.HTTPS_PORT) };
        }
        return new HostEntry[] {
                new HostEntry(configured.substring(0, colon), Integer.parseInt(configured.substring(colon + 1))) };
    }

    /**
     * hosts is set before the latch opens, so the waiting fetcher sees it.
     */
    public void onResolved(DnsServerSet servers) {
        owner.hosts = servers;
        latch.countDown();
    }
}
