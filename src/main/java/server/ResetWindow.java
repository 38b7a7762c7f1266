/*
 * Handler whose reset runs the parent reset and then refreshes the WindowManager instance it
 * holds.
 */
package server;

public class ResetWindow extends DisabledHandler {

    private final WindowManager view = WindowManager.getInstance();

    public ResetWindow(SettingsNode root) {
        super(root);
    }

    @Override
    protected void reset() {
        super.reset();
        view.refresh();
    }

}
