/*
 * Polish formatting rules: keys are localized by appending ".pl", dates print as yy-MM-dd HH:mm,
 * and amounts print as the number followed directly by the translated unit.
 */
package server;

import java.util.Locale;

public class PolishLocale extends QueueTooltipFormatter {

    @Override
    public Value getLanguageKey() {
        return StateKeys.LANGUAGE_PL;
    }

    @Override
    public Value localize(Value key) {
        // Example: key "title" becomes "title.pl".
        return key.concat(".pl");
    }

    @Override
    public String getLanguageTag() {
        return "pl";
    }

    @Override
    public String getName() {
        return "Polski";
    }

    @Override
    public Value[] getLanguages() {
        // The default language comes before Polish.
        return new Value[] { StateKeys.LANGUAGE_DEFAULT, StateKeys.LANGUAGE_PL };
    }

    @Override
    public Value formatValue(Value unitKey, double amount) {
        Value unit = translate(unitKey);

        // The number comes first, then the unit from translate, with no separator added here.
        return Value.fromDouble(amount).concatValue(unit);
    }

    @Override
    protected Locale getLocale() {
        return locale;
    }

    @Override
    public Value formatDate(DateValue val) {
        return Value.fromString(DateUtils.format(val.date, "yy-MM-dd HH:mm"));
    }
}
