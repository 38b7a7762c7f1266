package server;

/**
 * Something whose callback CallbackRunner runs on the thread that executes it.
 */
interface CallbackTarget {
    void invokeCallback();
}
