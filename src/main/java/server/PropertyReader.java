/*
 * Rebuilds a settings tree from a binary XML stream by following the tag events of the base
 * parser. The first start tag maps to the root passed to load. Each later start tag descends into
 * a child or item created under the current node and copies its attributes. Each end tag notifies
 * that node and climbs back to its owner. Custom data is read into whichever node is current.
 */
package server;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

class PropertyReader extends BinaryXmlReader {
    private SettingsNode current;
    private SettingsNode source;

	protected void onEndTag(Value tag) {
		current.onAttached();
		current = current.getOwner();
	}

	protected void readCustomData(DataInput ois) {
        current.readFrom( ois );
	}

	protected void onStartTag(Value tag) {
        if(current==null) {
            //we are on start
			assert ((KeyedNode)source).getKey().sameValue(tag);
			current = source;
        } else {
            current = current.getOrCreateChild(tag);
        }
		for (int i = 0; i < attrCount; i++) {
			current.setValue(attrNames[i], attrValues[i]);
		}
	}

    protected void onItemEndTag( Value tag ) {
        current.onAttached();
        current = current.getOwner();
    }

    protected void onItemStartTag( Value tag ) {
        if( current == null ) {
            //we are on start
            assert ((PathKey)source).getKey().sameValue(tag);
            current = source;
        } else {
            current = current.getOrCreateItem( tag, true );
        }
        final PathKey c = (PathKey)current;
        for( int i = 0; i < attrCount; i++ ) {
            if( attrNames[i].sameValue( StateKeys.TYPE ) ) {
                if( !attrValues[i].sameValue( c.getKey() ) ) {
                    //ignore type - it is always the same here
                }
            } else {
                c.setValue( attrNames[i], attrValues[i] );
            }
        }
    }

	public void load(DataInputStream stream, SettingsNode root) throws IOException {
        this.source = root;
		super.parse(stream);
		// Reset after parsing, so the next load again treats its first tag as the root.
		this.current = null;
	}

}
