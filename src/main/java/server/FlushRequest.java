package server;

/**
 * A deferred update of a connection: DeferredRunner flushes its owner's output.
 */
class FlushRequest {

    final Owner owner;

    FlushRequest(Owner owner) {
        this.owner = owner;
    }
}
