package server;

/**
 * Cancels the running settings fetch on a CancelSettingsRequest.
 */
class ClearHandler extends AbstractFilter {

    final SingletonTask owner;

    ClearHandler(SingletonTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(TimedEvent event) {
        owner.cancelRequest();
        return true;
    }
}
