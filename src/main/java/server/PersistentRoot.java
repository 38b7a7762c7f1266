package server;

/**
 * Top node of one cached file's settings tree, directly under the root. A change anywhere below
 * it marks it dirty, so its CachedFile saves it when due.
 */
public class PersistentRoot extends KeyedFolderNode {

    public boolean dirty;

    PersistentRoot(RootElement root, Value key) {
        super(root, key);
    }

    @Override
    protected void reset() {
        dirty = true;
    }

    /**
     * Stops here: the root element refuses resetAll.
     */
    @Override
    public void resetAll() {
        dirty = true;
    }
}
