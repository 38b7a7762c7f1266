/*
 * Falls back to "normal" when the option is missing or undefined, then stores it in the static
 * group field the checker reads.
 */
package server;

/**
 * Reads the update group setting into UpdateChecker.group.
 */
final class InitModeTask implements Runnable {

    @Override
    public void run() {
        Value value = UpdateManager.getInstance().getOptions().getValue(Atoms.updateGroup);
        if (value == null || value.isUndefined()) value = Value.fromString("normal");
        UpdateChecker.group = value.asString();
    }
}
