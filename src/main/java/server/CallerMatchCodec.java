package server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The caller match of an extension in its attribute form: percent-encoded UTF-8.
 */
final class CallerMatchCodec {

    private CallerMatchCodec() {
    }

    static String encode(String match) {
        return URLEncoder.encode(match, StandardCharsets.UTF_8);
    }

    static String decode(String encoded) {
        return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
    }
}
