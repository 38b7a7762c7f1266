/*
 * Holds a listener weakly together with an event mask. addMask widens the mask by bitwise OR, e.g.
 * 0b001 then 0b100 gives 0b101.
 */
package server;

import java.lang.ref.WeakReference;

public class ListenerReference extends KeylessObject {
    public final WeakReference listenerRef;
    int mask;

    public ListenerReference(Disposable listener, int mask) {
        assert listener != null;

        listenerRef = new WeakReference(listener);
        this.mask = mask;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        assert obj instanceof ListenerReference;

        // Compares referents by identity, so two references whose listeners were both collected
        // compare equal.
        return getListener() == ((ListenerReference)obj).getListener();
    }

    Disposable getListener() {
        return ((Disposable)(listenerRef.get()));
    }

    public void addMask(int addMask) {
        mask |= addMask;
    }

    public boolean isDisposed() {
        Disposable l = getListener();
        // A collected listener counts as disposed.
        return (l == null) || l.isDisposed();
    }
}
