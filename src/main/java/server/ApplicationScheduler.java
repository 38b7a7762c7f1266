package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Startup steps scheduled during the phases; run once, by order, when the phases are done.
 */
public class ApplicationScheduler {

    private static final ApplicationScheduler INSTANCE = new ApplicationScheduler();

    private final List steps = new ArrayList();

    public static ApplicationScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(OrderedItem step) {
        steps.add(step);
    }

    /**
     * A step does its work in isEnabled; one that still reports itself enabled stays for the next
     * run.
     */
    public void run() {
        List due;
        synchronized (this) {
            due = new ArrayList(steps);
            steps.clear();
        }
        Collections.sort(due);
        for (int i = 0; i < due.size(); i++) {
            OrderedItem step = (OrderedItem) due.get(i);
            StepListener.onStep(step);
            if (step.isEnabled()) {
                schedule(step);
            }
        }
    }
}
