/*
 * Runnable that flushes the owner's writer.
 */
package server;

class FlushTask implements Runnable {

    final Owner owner;

    FlushTask(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getWriter().flush();
    }
}
