/*
 * Zero-argument script function that returns the current localization's version string.
 */
package server;

public class CopyrightInfoFunction extends NullaryOperator
{

    public Value apply()
    {
        return Localization.getCurrent().getVersionString();
    }

    public String getName()
    {
        return "language:copyrightInfo";
    }
}
