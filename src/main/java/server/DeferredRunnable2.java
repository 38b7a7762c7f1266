package server;

class DeferredRunnable2 implements Runnable
{
    @Override
    public void run()
    {
        // Defers the owner's install-directory preparation to whenever this runs.
        owner.prepareInstallDir();
    }

    final UpdateManager owner;

    DeferredRunnable2(UpdateManager owner)
    {
        this.owner = owner;
    }
}
