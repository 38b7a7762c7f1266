package server;

/**
 * The Class settings path is folder of child elements and properties.
 */
public class NodeFolder extends PathKey {

    protected NodeFolder(SettingsNode parent, Value key) {
        super(parent, key);
    }

    /**
     * Reset all childs.
     */
    @Override
    protected void reset() {
        super.reset();
        // Marks the change up the parent chain, as KeyedFolderNode does.
        parent.resetAll();
    }

    @Override
    protected KeyedFolderNode newChild(Value key) {
        return new KeyedFolderNode(this, key);
    }

    @Override
    protected ObservedValue newProperty(Value k) {
        // The reset-view and reset-window keys get their own property objects; every other key
        // gets a plain observed value.
        if (StateKeys.resetViewKey.sameValue(k)) {
            return new ResetView(this);
        }
        if (StateKeys.resetWindowKey.sameValue(k)) {
            return new ResetWindow(this);
        }
        return new ObservedValue(this, k);
    }

    @Override
    protected PathKey newItem(Value key) {
        // Nested items are NodeFolders too, so the same rules apply at every depth.
        return new NodeFolder(this, key);
    }

}
