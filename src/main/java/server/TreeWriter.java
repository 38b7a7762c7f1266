/*
 * Walks a settings tree depth first and emits it through the begin and end calls of
 * SettingsWriter. write brackets the walk with beginTree and endTree. Each editable node is opened
 * with its key or path and its property keys and values, then passed this writer through onEvent.
 * Its keyed children and path items are written next, and the node is closed last.
 */
package server;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

class TreeWriter extends SettingsWriter {

    public TreeWriter(DataOutputStream os) {
        super(os, false);
    }

    private void writeItems(SettingsNode tree) throws IOException {
        // Keyed children come before path items, and this is the order in which they appear in the
        // output.
        for (KeyedNode sub : (Iterable<KeyedNode>) tree.getChildren()) {
            writeKeyedNode(sub);
        }
        for (PathKey path : (Collection<PathKey>) tree.getItems()) {
            writePathKey(path);
        }
    }

    private void writeKeyedNode(KeyedNode node) throws IOException {
        assert node != null;

        // Returning here also skips every descendant, since writeItems is never reached for this
        // node.
        if (!node.isEditable()) {
            return;
        }

        // Parallel arrays: index j holds one property's key and its value. This assumes
        // getObservedProperties yields exactly propertyCount entries.
        int nProps = node.propertyCount();
        Value[] ks = new Value[nProps];
        Value[] vs = new Value[nProps];
        if (nProps > 0) {
            Iterator pIt = node.getObservedProperties().iterator();
            for (int j = 0; pIt.hasNext(); j += 1) {
                ObservedValue p = (ObservedValue)pIt.next();
                ks[j] = p.getKey();
                vs[j] = p.getValue();
            }
        }

        beginKeyedNode(node.getKey(), ks, vs);
        // Runs between the begin call and writeItems, so whatever onEvent emits falls inside this
        // node and before its children.
        node.onEvent(this);

        writeItems(node);

        endKeyedNode();
    }

    private void writePathKey(PathKey path) throws IOException {
        assert path != null;

        if (!path.isEditable()) {
            return;
        }


        int nProps = path.propertyCount();
        Value[] ks = new Value[nProps];
        Value[] vs = new Value[nProps];

        if (nProps > 0) {
            Iterator pIt = path.getObservedProperties().iterator();
            for (int j = 0; pIt.hasNext(); j += 1) {
                ObservedValue p = (ObservedValue)pIt.next();
                ks[j] = p.getKey();
                vs[j] = p.getValue();
            }
        }


        beginPathKey(path.getPath(), ks, vs);
        path.onEvent(this);

        writeItems(path);

        endPathKey();
    }

    public void write(SettingsNode tree) throws IOException
    {
        beginTree();
        if (tree instanceof KeyedNode) {
            writeKeyedNode((KeyedNode)tree);
        }
        else {
            // A tree that is not a KeyedNode is cast to PathKey, so any other SettingsNode type
            // throws ClassCastException.
            writePathKey((PathKey)tree);
        }
        endTree();
    }
}
