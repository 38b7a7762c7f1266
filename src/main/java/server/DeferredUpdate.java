package server;

/**
 * Stores the outcome of a settings fetch in the settings service's options, on the owner thread.
 */
class DeferredUpdate implements Runnable {

    final HusSettingsFetcher owner;
    final UserAccount account;

    DeferredUpdate(HusSettingsFetcher owner, UserAccount account) {
        this.owner = owner;
        this.account = account;
    }

    public void run() {
        owner.listener.storeFetchResult(account.settingsPeriod, account.editionTimestamp, account.retry,
                account.username);
    }
}
