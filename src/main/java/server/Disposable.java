/*
 * Contract for reference-counted resources, with a shared NONE instance and an ALL constant.
 */
package server;

public interface Disposable {
    public static final int ALL = -1;
    public static final Disposable NONE = new NoopDisposable();

    void releaseAll();

    int getRefCount();

    boolean isDisposed();

    void acquire(int i);

    void release(int i);
}
