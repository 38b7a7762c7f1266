package server;

/**
 * Starts a settings fetch for the user and password of a RetrieveSettingsRequest.
 */
class RetrieveHandler extends AbstractFilter {

    final SingletonTask owner;

    RetrieveHandler(SingletonTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(TimedEvent event) {
        RetrieveSettingsRequest request = (RetrieveSettingsRequest) event;
        owner.startFetch(request.user, request.password, false);
        return true;
    }
}
