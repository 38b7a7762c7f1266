package server;

class FlushTask implements Runnable {

    final HudServerConnection owner;

    FlushTask(HudServerConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The dispatcher is looked up when the task runs, not at construction.
        owner.getWriter().flush();
    }
}
