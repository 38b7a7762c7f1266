package server;

import java.util.ArrayList;
import java.util.List;

/**
 * One &lt;install&gt; of a build in the updates XML: the platform it is for, the installed builds it
 * applies to, whether its installer brings a JRE, and its installer types.
 */
public class UserSession extends Lockable {

    /** true when the installer includes a JRE. */
    public boolean authorized;
    private Value channel = Value.UNDEFINED;
    private IntChecker profile;
    private final List handlers = new ArrayList();

    public Value getCurrentChannel() {
        return channel;
    }

    public void setCurrentChannel(Value channel) {
        checkUnlocked();
        this.channel = channel;
    }

    /**
     * The check of the installed build number this install applies to.
     */
    public IntChecker getProfile() {
        return profile;
    }

    public void setProfile(IntChecker profile) {
        checkUnlocked();
        this.profile = profile;
    }

    public void addHandler(UpdateResponse type) {
        checkUnlocked();
        handlers.add(type);
    }
}
