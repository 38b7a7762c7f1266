package server;

/**
 * The undefined JabberId (JabberId.EMPTY_JID): no user, domain or resource.
 */
final class NullValue extends JabberId {

    NullValue() {
        super();
    }

    @Override
    public boolean isUndefined() {
        return true;
    }
}
