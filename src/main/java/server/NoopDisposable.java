package server;

/**
 * The listener that stands for "none" (Disposable.NONE): it holds nothing, so every call does
 * nothing and it is never disposed.
 */
final class NoopDisposable implements Disposable {
    public void releaseAll() {
    }

    public int getRefCount() {
        return 0;
    }

    public boolean isDisposed() {
        return false;
    }

    public void acquire(int i) {
    }

    public void release(int i) {
    }
}
