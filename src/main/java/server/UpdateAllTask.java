/*
 * Runnable that calls onStart on every service in the owner's services map, in the map's iteration
 * order.
 */
package server;

import java.util.Collection;

class UpdateAllTask implements Runnable {

    final PlatformApplication owner;

    UpdateAllTask(PlatformApplication owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (AbstractService svc : (Collection<AbstractService>) owner.services.values()) {
            svc.onStart();
        }
    }
}
