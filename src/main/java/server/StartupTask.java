package server;

/**
 * Shutdown hook of the single-instance lock: releases the lock and deletes its file when the
 * application exits.
 */
class StartupTask extends Thread {

    final SingleInstanceLock owner;

    StartupTask(SingleInstanceLock owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.releaseLock();
        owner.deleteLockFile();
    }
}
