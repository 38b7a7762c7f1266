/*
 * Timestamped event carrying four values kept as titleId, bodyId, iconId and buttonId, plus an
 * optional extras map and a timeout.
 */
package server;

import java.util.Map;

public class HudAlertRequest extends TimedEvent {

    public static final MessageName TYPE = MessageName.of("HUDAlertRequest");

    public final Value titleId; // msgToken1

    public final Value bodyId; // msgToken2

    public final Value iconId; // msgToken3

    public final Value buttonId; // msgToken4

    /**
     * Public and never set by the constructor, so it stays null until a caller assigns it.
     */
    public Map extras;

    /**
     * Timeout in milliseconds, 5000 unless changed through setTimeoutMillis or this public field.
     */
    public int timeoutMillis = 5000;

    public HudAlertRequest(Object src, Value msgToken1, Value msgToken2, Value msgToken3, Value msgToken4) {
        super(src);

        titleId = msgToken1;
        bodyId = msgToken2;
        iconId = msgToken3;
        buttonId = msgToken4;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public MessageName getType() {
        return TYPE;
    }
}
