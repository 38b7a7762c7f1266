/*
 * XmlDecoder forwards its reset, text, input, finish and parse calls to an implementation of this.
 */
package server;

import java.util.HashMap;

public interface DecoderBackend {

    void reset();

    void feed(String text);

    void finish();

    void feedInput(Appender text);

    XmlHeaderType parse(boolean report, boolean reportText, String text,
            HashMap attributes);

}
