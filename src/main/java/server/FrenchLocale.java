/*
 * French locale: the language key and tag "fr", and the two French language keys. Localized keys
 * get ".fr" appended. An amount is formatted as the number followed by the translated unit. Dates
 * use the pattern dd.MM.yy HH:mm.
 */
package server;

import java.util.Locale;

public class FrenchLocale extends QueueTooltipFormatter
{
    public Value getLanguageKey ()
    {
        return StateKeys.FRENCH;
    }

    public Value localize (Value key)
    {
        // For example, a key "title" becomes "title.fr".
        return key.concat (".fr");
    }

    public String getLanguageTag ()
    {
        return "fr";
    }

    public String getName ()
    {
        return "Francais";
    }

    public Value[] getLanguages ()
    {
        // FRENCH_ALT is listed before FRENCH.
        return new Value[]
        {
            StateKeys.FRENCH_ALT, StateKeys.FRENCH
        };
    }

    public Value formatValue (final Value unit, final double amount)
    {
        final Value translated = translate (unit);
        // The number comes first, then the unit translated through the inherited translate.
        return Value.fromDouble (amount).concatValue (translated);
    }

    protected Locale getLocale ()
    {
        return locale;
    }

    public Value formatDate (final DateValue value)
    {
        return Value.fromString (DateUtils.format (value.date, "dd.MM.yy HH:mm"));
    }

}
