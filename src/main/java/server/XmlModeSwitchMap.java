/*
 * Fixed lookup table indexed by XmlHeaderType ordinal: XmlProlog maps to 1, XmlStream to 2, and
 * every other slot stays 0. Each assignment catches NoSuchFieldError, so a constant that is
 * missing at run time just leaves its slot at 0.
 */
package server;

// Maps XmlMode constants to switch case indexes.
class XmlModeSwitchMap {
    static final int[] $SwitchMap$server$XmlMode = new int[XmlHeaderType.values().length];

    static {
        try {
            $SwitchMap$server$XmlMode[XmlHeaderType.XmlProlog.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$server$XmlMode[XmlHeaderType.XmlStream.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
