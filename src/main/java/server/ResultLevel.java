/*
 * Result levels, with a ranking method separate from the declaration order.
 */
package server;

public enum ResultLevel {
    WARNING,
    DELAY,
    FALSE,
    TRUE;

    /**
     * The ranks are DELAY 3, FALSE 2, WARNING 1, and 0 for TRUE or null, since each equals call is
     * made on the constant.
     */
    public static int rank(ResultLevel level) {
        if(DELAY.equals(level)) {
            return 3;
        }
        else if(FALSE.equals(level)) {
            return 2;
        }
        else if(WARNING.equals(level)) {
            return 1;
        }

        return 0;
    }
}
