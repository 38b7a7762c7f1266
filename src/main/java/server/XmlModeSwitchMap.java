package server;

// Maps XmlMode constants to switch case indexes.
class XmlModeSwitchMap {
    static final int[] $SwitchMap$server$XmlMode = new int[XmlMode.values().length];

    static {
        try {
            $SwitchMap$server$XmlMode[XmlMode.XmlProlog.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$server$XmlMode[XmlMode.XmlStream.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
