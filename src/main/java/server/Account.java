/*
 * Read-only view of one account's contact details, login credentials, host and port, retry count,
 * locale, settings period, status flags and connection options, with isValid and getError reported
 * alongside them.
 */
package server;

/**
 * The account that the settings server sends back for a user.
 */
public interface Account {

    String getEmail();

    String getExtension();

    String getPhoneNumber();

    boolean isValid();

    String getError();

    String getFullName();

    String getUser();

    String getServerName();

    String getPassword();

    String getMainHost();

    int getPort();

    int getRetries();

    String getLocale();

    boolean isWatchSupported();

    int getSettingsPeriod();

    long getId();

    boolean isLocked();

    boolean isActive();

    String getRegion();

    java.util.List getConnectionOptions();
}
