package server;

import java.util.ArrayList;
import java.util.List;

/**
 * One &lt;install&gt; of a build in the updates XML: the platform it is for, the installed builds it
 * applies to, whether its installer brings a JRE, and its installer types.
 */
public class UserSession extends Lockable {

    /** true when the installer includes a JRE. */
    public boolean includesJre;
    private Value platform = Value.UNDEFINED;
    private IntChecker buildCheck;
    private final List types = new ArrayList();

    public Value getPlatform() {
        return platform;
    }

    public void setPlatform(Value platform) {
        checkUnlocked();
        this.platform = platform;
    }

    /**
     * The check of the installed build number this install applies to.
     */
    public IntChecker getBuildCheck() {
        return buildCheck;
    }

    public void setBuildCheck(IntChecker buildCheck) {
        checkUnlocked();
        this.buildCheck = buildCheck;
    }

    public void addType(UpdateResponse type) {
        checkUnlocked();
        types.add(type);
    }
}
