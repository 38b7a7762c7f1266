/*
 * Japanese formatter that supplies the language keys, the "jp" tag, the display name and two date
 * patterns.
 */
package server;

import java.util.Locale;

public class JapaneseLocale extends QueueTooltipFormatter {

    public JapaneseLocale() {
    }

    public Value getLanguageKey() {
        return StateKeys.JP_LANGUAGE_KEY;
    }

    public Value localize(Value key) {
        // Appends ".jp" to the key, e.g. "title" becomes "title.jp".
        return key.concat(".jp");
    }

    public String getLanguageTag() {
        return "jp";
    }

    public String getName() {
        return "日本語";
    }

    public Value[] getLanguages() {
        return (new Value[]{StateKeys.JP_LANGUAGE_ALIAS, StateKeys.JP_LANGUAGE_KEY});
    }

    public Value formatValue(Value unit, double amount) {
        Value translated = translate(unit);
        // The number comes first and the translated unit follows directly, with no separator added
        // here.
        return Value.fromDouble(amount).concatValue(translated);
    }

    protected Locale getLocale() {
        return locale;
    }

    public Value formatDate(DateValue date) {
        return Value.fromString(DateUtils.format(date.date, "yy.MM.dd hh:mm a"));
    }

    public Value formatDateTime(DateValue dateTime) {
        return Value.fromString(DateUtils.format(dateTime.date, "d MMM yyyy HH:mm:ss"));
    }
}
