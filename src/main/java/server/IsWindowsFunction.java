/*
 * Script function "isWin" that takes no arguments, returns whether the platform is Windows, and
 * reports itself as not pure.
 */
package server;

public class IsWindowsFunction extends NullaryOperator {
    @Override
    public Value apply() {
        return Value.fromBoolean(PlatformInfo.INSTANCE.isWindows());
    }

    @Override
    public boolean isPure() {
        return false;
    }

    @Override
    public String getName() {
        return "isWin";
    }
}
