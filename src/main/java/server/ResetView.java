package server;

public class ResetView extends ValueTypeFilter {

    ResetView(SettingsNode root) {
        super(root);
    }

    @Override
    protected void reset() {
        // The parent reset must finish before the view refreshes.
        super.reset();
        view.refresh();
    }

}
