package server;

/**
 * The settingsSync startup step: lets the settings service sync when it is due.
 */
class SettingsSyncTask extends OrderedItem {

    final SingletonTask owner;

    SettingsSyncTask(SingletonTask owner) {
        this.owner = owner;
    }

    @Override
    public String getName() {
        return "settingsSync";
    }

    @Override
    public int getOrder() {
        return ORDER_499;
    }

    @Override
    public boolean isEnabled() {
        owner.maybeSync();
        return false;
    }
}
