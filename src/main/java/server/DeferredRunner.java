package server;

class DeferredRunner implements Runnable {

    final FlushRequest request;

    DeferredRunner(FlushRequest request) {
        this.request = request;
    }

    public void run() {
        // The owner is read from the request when this runs, not when the runner is created.
        request.owner.flush();
    }

}
