package server;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a settings tree as binary XML that PropertyReader reads back: a keyed node is a start
 * tag with its properties as attributes, an item is a call tag named by its key.
 */
class SettingsWriter extends BinaryRequestWriter {

    SettingsWriter(DataOutputStream out, boolean serialContext) {
        this.out = out;
        if (serialContext) {
            options |= 1;
        }
    }

    void beginTree() throws IOException {
        startDocument();
    }

    void endTree() throws IOException {
        endDocument();
    }

    void beginKeyedNode(Value key, Value[] names, Value[] values) throws IOException {
        startElement(key, names, values);
    }

    void endKeyedNode() throws IOException {
        endElement();
    }

    /**
     * The item is named by the last segment of its path, its key.
     */
    void beginPathKey(String path, Value[] names, Value[] values) throws IOException {
        startItem(Value.fromString(path.substring(path.lastIndexOf('/') + 1)), names, values);
    }

    void endPathKey() throws IOException {
        endItem();
    }
}
