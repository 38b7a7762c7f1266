package server;

/**
 * Checks of the values that the settings server sends.
 */
public final class Validator {

    private Validator() {
    }

    public static boolean isValidText(String text) {
        return Strings.isValid(text);
    }

    /**
     * A host name or address: non-blank, without blanks.
     */
    public static boolean isValidHost(String host) {
        return Strings.isValid(host) && Checks.isSingleToken(host.trim());
    }

    public static boolean isValidPort(int port) {
        return port > 0 && port <= 65535;
    }
}
