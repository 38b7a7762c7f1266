package server;

import java.io.DataInput;
import java.io.IOException;

final class KeyedEntryType extends VariantType {
	/**
	 * The tag is ignored; the next Value is read and wrapped in a KeyedEntry.
	 */
	protected Value readValue(DataInput input, byte tag) throws IOException {
		Value value = Value.read(input);
		return new KeyedEntry(value);
	}

	KeyedEntryType(int code) {
		super(code);
	}
}
