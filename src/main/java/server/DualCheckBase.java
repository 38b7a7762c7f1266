/*
 * Base service whose value is always the default state key, and whose checkAny passes when either
 * abstract check passes.
 */
package server;

public abstract class DualCheckBase extends AbstractService
{
    public static final Value DEFAULT_TYPE = StateKeys.DEFAULT;

    @Override
    public Value getValue() { return DEFAULT_TYPE; }
    public abstract boolean checkPrimary();
    public abstract boolean checkSecondary();

    public boolean checkAny()
    {
        if (this.checkPrimary()) { return true; }
        // checkSecondary runs only when checkPrimary returns false.
        if (this.checkSecondary()) { return true; }
        return false;
    }
}
