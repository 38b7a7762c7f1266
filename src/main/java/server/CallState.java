/*
 * Lists call states, each tied to an integer status code, and maps a code back to its state,
 * giving null for a null or unknown code.
 */
package server;

public enum CallState {

    BUSY(7), DIALING(3), DIALING_OFFHOOK(8), DOWN(0), HUNGUP(-1), OFFHOOK(2), PRERING(9), RESERVED(1),
    RING(4), RINGING(5), UP(6), RSRVD(1);

    private int status;

    public static CallState fromStatus(Integer s) {
        if (s == null) {
            return null;
        }

        // RESERVED and RSRVD both have status 1, and values() keeps declaration order, so code 1
        // always yields RESERVED.
        for (CallState x : values()) {
            if (x.getStatus() == s) {
                return x;
            }
        }

        return null;
    }

    private CallState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
