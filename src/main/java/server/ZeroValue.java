package server;

/**
 * The parentless item PathKey.ROOT, with an undefined key.
 */
final class ZeroValue extends PathKey {

    ZeroValue() {
    }
}
