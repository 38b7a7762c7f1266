package server;

/**
 * Paths of settings-tree elements: the parent's path, a slash and the key. Children of the root
 * (short id 0, path "/") do not repeat the slash.
 */
final class PathFormat {

    private PathFormat() {
    }

    static String compose(short parentId, String parentPath, String key) {
        return parentId == 0 ? parentPath + key : parentPath + '/' + key;
    }
}
