package server;

/**
 * A deferred update of a connection: DeferredRunner flushes its owner's output.
 */
class UpdateTask2 {

    final Owner owner;

    UpdateTask2(Owner owner) {
        this.owner = owner;
    }
}
