package server;

/**
 * The undefined JabberId (JabberId.EMPTY_JID): no user, domain or resource.
 */
final class UndefinedJabberId extends JabberId {

    UndefinedJabberId() {
        super();
    }

    @Override
    public boolean isUndefined() {
        return true;
    }
}
