/*
 * lock runs validate, then onLock, then marks the object locked, so if either hook throws, the
 * object stays unlocked.
 */
package server;

public class Lockable {
    private boolean locked;

    public final void lock()
    {
        validate();
        onLock();
        locked = true;
    }

    protected void validate()
    {

    }

    protected void onLock()
    {

    }

    public void checkUnlocked()
    {
        assert !locked : "object is locked for changes";
    }
}
