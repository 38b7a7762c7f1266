/*
 * Reads a variant value by wrapping the next Value from the input in a KeyedEntry, ignoring the
 * tag byte.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

final class KeyedEntryType extends VariantType {
	protected Value readValue(DataInput input, byte tag) throws IOException {
		return new KeyedEntry(Value.read(input));
	}

	KeyedEntryType(int code) {
		super(code);
	}
}
