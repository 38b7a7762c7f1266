/*
 * Ordered update item whose enabled check is used to schedule background runs of itself.
 */
package server;

class UpdateTask extends OrderedItem
{
    @Override
    public String getName()
    {
        return "update";
    }

    @Override
    public int getOrder()
    {
        return ORDER_999;
    }

    @Override
    public boolean isEnabled()
    {
        // Every call schedules another BackgroundRunner with the manager's randomized delay and
        // 60000L. Because false is returned, the item reports itself disabled while the runs are
        // queued.
        Scheduler.INSTANCE.schedule(new BackgroundRunner(this), manager.getRandomizedDelay(), 60000L);
        return false;
    }

    final UpdateManager manager;

    UpdateTask(UpdateManager manager)
    {
        this.manager = manager;
    }
}
