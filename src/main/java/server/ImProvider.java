package server;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM network a chat message goes through, known by its code. fromCode gives one instance per
 * code.
 */
public final class ImProvider {

    private static final Map<String, ImProvider> CODES = new HashMap<String, ImProvider>();

    private final String code;

    private ImProvider(String code) {
        this.code = code;
    }

    public static ImProvider fromCode(String code) {
        synchronized (CODES) {
            ImProvider p = CODES.get(code);
            if (p == null) {
                p = new ImProvider(code);
                CODES.put(code, p);
            }
            return p;
        }
    }

    public String getCode() {
        return code;
    }

    public String toString() {
        return code;
    }
}
