package server;

/**
 * The account that the settings server sends back for a user.
 */
public interface Account {

    String getUser();

    String getExtension();

    String getAddress();

    boolean isValid();

    String getError();

    String getFullName();

    String getEmail();

    String getServerName();

    String getPassword();

    String getTimeZone();

    int getPort();

    int getRetries();

    String getLocale();

    boolean isEnabled();

    int getTimeout();

    long getId();

    boolean isLocked();

    boolean isActive();

    String getRegion();

    java.util.List getConnectionOptions();
}
