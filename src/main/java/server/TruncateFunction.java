/*
 * Script function truncate(text, length[, ellipsis]) that shortens a string to a length and adds
 * an ellipsis by default.
 */
package server;

public class TruncateFunction extends AbstractScriptFunction {

    @Override
    public Value applyVarargs(Value... args) {
        String source = args[0].asString();
        // A source with no string form yields UNDEFINED, and a negative length counts as 0.
        if (source == null) {
            return Value.UNDEFINED;
        } else {
            int len = args[1].asInt();
            if (len < 0) {
                len = 0;
            }

            // A third argument that reads as false selects a plain cut with no ellipsis. The
            // original value is returned unchanged when it already fits.
            if (args.length > 2 && !args[2].getSelf().asBoolean()) {
                return source.length() > len ? Value.fromString(source.substring(0, len)) : args[0];
            }

            // Length 0 gives an empty string. Lengths 1 and 2 keep that many characters and then
            // add the ellipsis, so "hello" at 2 gives "he...". A string that fits falls through to
            // default and comes back as a new value. From length 3 on, the ellipsis counts toward
            // the length, so "hello" at 4 gives "h...".
            switch (len) {
                case 0:
                    return Value.fromString("");
                case 1:
                    if (source.length() > len) {
                        return Value.fromString(source.substring(0, len) + "...");
                    }
                case 2:
                    if (source.length() > len) {
                        return Value.fromString(source.substring(0, len) + "...");
                    }
                default:
                    if (source.length() > len) {
                        return Value.fromString(source.substring(0, len - 3) + "...");
                    } else {
                        return Value.fromString(source);
                    }
            }
        }
    }

    @Override
    public String getName() {
        return "truncate";
    }
}
