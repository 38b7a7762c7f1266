package server;

/**
 * A deferred update of a connection: DeferredRunner flushes its owner's output.
 */
class UpdateTask2 {

    final HudServerConnection owner;

    UpdateTask2(HudServerConnection owner) {
        this.owner = owner;
    }
}
