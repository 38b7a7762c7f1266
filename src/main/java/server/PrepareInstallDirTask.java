/*
 * Runnable that calls prepareInstallDir on its UpdateManager on whichever thread runs it.
 */
package server;

class PrepareInstallDirTask implements Runnable
{
    @Override
    public void run()
    {
        owner.prepareInstallDir();
    }

    final UpdateManager owner;

    PrepareInstallDirTask(UpdateManager owner)
    {
        this.owner = owner;
    }
}
