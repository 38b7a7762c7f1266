package server;

class DeferredRunner implements Runnable {

    final UpdateTask2 u;

    DeferredRunner(UpdateTask2 task) {
        u = task;
    }

    public void run() {
        // The owner is read from the task when this runs, not when the runner is created.
        u.owner.flush();
    }

}
