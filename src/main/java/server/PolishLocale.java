package server;

import java.util.Locale;

public class PolishLocale extends QueueTooltipFormatter {

    @Override
    public Value getLanguageKey() {
        return StateKeys.LANGUAGE_PL;
    }

    @Override
    public Value localize(Value n) {
        // The localized key is the given key with ".pl" appended.
        return n.concat(".pl");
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
        return new Value[] { StateKeys.LANGUAGE_DEFAULT, StateKeys.LANGUAGE_PL };
    }

    @Override
    public Value formatValue(Value n, double value) {
        Value unit = translate(n);

        // The number comes first, then the unit from translate, with no separator added here.
        return Value.fromDouble(value).concatValue(unit);
    }

    @Override
    protected Locale getLocale() {
        return locale;
    }

    @Override
    public Value formatDate(DateValue val) {
        // Two-digit year and a 24-hour clock, without seconds.
        return Value.fromString(DateUtils.format(val.date, "yy-MM-dd HH:mm"));
    }
}
