package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One &lt;build&gt; of the updates XML: its edition, version, required JRE version, target groups,
 * comments by language and installs.
 */
public class SessionState extends Lockable
{
    private Value edition;
    private Version version;
    private Value jreVersion;
    private Value targetGroups;
    /**
     * Keys are Value objects, so lookups depend on Value's equals and hashCode.
     */
    private final Map comments;
    private final List installs;
    
    public SessionState() {
        this.comments = new HashMap();
        this.installs = new ArrayList();
    }
    
    public Value getEdition() {
        return this.edition;
    }
    
    public void setEdition(final Value edition) {
        this.edition = edition;
    }
    
    public Version getVersion() {
        return this.version;
    }
    
    public void setJreVersion(final Value jreVersion) {
        this.jreVersion = jreVersion;
    }
    
    public Value getJreVersion() {
        return this.jreVersion;
    }
    
    public void setVersion(final Version version) {
        this.version = version;
    }
    
    public Value getComment(final Value lang) {
        // Returns null when the language has no comment.
        return (Value)this.comments.get(lang);
    }
    
    public void putComment(final Value lang, final Value comment) {
        // A second comment in the same language replaces the first.
        this.comments.put(lang, comment);
    }
    
    public void addInstall(final UserSession install) {
        this.installs.add(install);
    }
    
    public List getInstalls() {
        // Returns the live list, not a copy, so changes made by the caller change this build.
        return this.installs;
    }
    
    public Value getTargetGroups() {
        return this.targetGroups;
    }
    
    public void setTargetGroups(final Value targetGroups) {
        this.targetGroups = targetGroups;
    }
}
