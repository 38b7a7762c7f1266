package server;

import org.xml.sax.Attributes;

/**
 * Fills in an &lt;install&gt; of the updates XML once parsing has moved on: its platform, its
 * "jre" flag, and the build check that its "from" expression (such as updateBuilder:R(2.8))
 * evaluates to.
 */
final class InstallSourceLookup implements Runnable {

    final UserSession install;
    final String from;
    final Value platform;
    final boolean jre;

    InstallSourceLookup(BuildXmlHandler handler, String from, Value platform, Attributes attrs) {
        // The handler moves on to the next install before this runs, and the parser reuses attrs.
        this.install = handler.install;
        this.from = from;
        this.platform = platform;
        this.jre = Value.parseBooleanOr(attrs.getValue("jre"), false);
    }

    @Override
    public void run() {
        install.setPlatform(platform);
        install.includesJre = jre;
        if (from == null) {
            return;
        }
        try {
            ScriptContext.enterScope();
            install.setBuildCheck(IntChecker.cast(ScriptContext.lookupValue(from)));
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            ScriptContext.exitScope();
        }
    }
}
