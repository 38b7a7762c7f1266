package server;

import java.util.Locale;

/**
 * A language of the user interface: its keys, texts and number and date formats. getCurrent is the
 * one in use; the default language is Polish (StateKeys.LANGUAGE_DEFAULT).
 */
public abstract class Localization {
    private static Localization current;

    protected final Locale locale = Locale.getDefault();

    public static Localization getCurrent() {
        if (current == null) {
            current = new PolishLocale();
        }
        return current;
    }

    public static void setCurrent(Localization localization) {
        assert localization != null;
        current = localization;
    }

    public abstract Value getLanguageKey();

    /**
     * The key of the text in this language, as "help" gives "help.fr".
     */
    public abstract Value localize(Value key);

    public abstract String getLanguageTag();

    public abstract String getName();

    public abstract Value[] getLanguages();

    public abstract Value formatValue(Value unit, double amount);

    protected abstract Locale getLocale();

    public abstract Value formatDate(DateValue date);

    public abstract Value formatVersion(int first, int second, int third);

    /**
     * The text of the key in this language. No text tables are loaded in this build, so the key
     * stands for its own text.
     */
    public Value translate(Value key) {
        assert key != null;
        return key;
    }

    /**
     * The version named in the copyright line.
     */
    public Value getVersionString() {
        return Value.fromString(PlatformInfo.getVersionString());
    }
}
