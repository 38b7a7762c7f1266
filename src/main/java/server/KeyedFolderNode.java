/*
 * A keyed settings node whose children, items and properties are folder types. The property under
 * the RESET key becomes a ResetView and any other property an ObservedProperty. Resetting also
 * resets the parent.
 */
package server;

public class KeyedFolderNode extends KeyedNode {
	protected KeyedFolderNode(SettingsNode parentNode, Value keyValue) {
		super(parentNode, keyValue);
	}

	protected void reset() {
		super.reset();
		this.parent.resetAll();
	}

	protected KeyedNode newChild(Value childKey) {
		return new KeyedFolderNode(this, childKey);
	}

	protected ObservedValue newProperty(Value propertyKey) {
		return StateKeys.RESET.sameValue(propertyKey)?new ResetView(this):new ObservedProperty(this, propertyKey);
	}

	protected PathKey newItem(Value itemKey) {
		return new NodeFolder(this, itemKey);
	}
}
