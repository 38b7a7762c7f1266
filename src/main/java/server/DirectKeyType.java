package server;

import java.io.DataInput;
import java.io.IOException;

final class DirectKeyType extends VariantType {
	/**
	 * The tag is ignored; the key is read through SerialContext.read.
	 */
	protected Value readValue(DataInput input, byte tag) throws IOException {
		return SerialContext.read(input);
	}

	DirectKeyType(int code) {
		super(code);
	}
}
