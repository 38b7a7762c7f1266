package server;

public abstract class FlagHolder extends LifecycleObject implements Disposable
{
    private int flags;

    public final void releaseAll() {
        flags = 0;
    }

    public final int getRefCount() {
        return flags;
    }

    /**
     * Bits are ORed into the stored int, and releaseAll clears them all back to zero.
     */
    public final void release(int flagsToAdd) {
        flags |= flagsToAdd;
    }
}
