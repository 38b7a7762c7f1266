/*
 * Stops the application's registered services one after another, calling onStop on each.
 */
package server;

import java.util.Collection;
import java.util.Iterator;

class LogoutTask implements Runnable {

    final PlatformApplication application;

    LogoutTask(PlatformApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        Collection values = application.services.values();
        for (Iterator i = values.iterator(); i.hasNext();) {
            AbstractService service = (AbstractService) i.next();
            // A failure in one service is logged and does not keep the remaining services from
            // being stopped.
            try {
                service.onStop();
            } catch (Throwable ex) {
                DebugLog.logSevereWithThrowable("Cannot process logout on service " + service, ex);
            }
        }
    }

}
