/*
 * Filter whose reset runs the parent reset and then refreshes the WindowManager instance it holds.
 */
package server;

public class ResetView extends ValueTypeFilter {

    private final WindowManager view = WindowManager.getInstance();

    ResetView(SettingsNode root) {
        super(root);
    }

    @Override
    protected void reset() {
        super.reset();
        view.refresh();
    }

}
