/*
 * Variant type that reads its value as an eight-byte long, ignoring the length byte.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

final class LongValueReader extends VariantType {

	LongValueReader(int id) {
		super(id);
	}

	@Override
	protected Value readValue(DataInput in, byte length) throws IOException {
		return Value.fromLong(in.readLong());
	}
}
