package server;

import java.io.DataInput;
import java.io.IOException;

final class DirectKeyType extends VariantType {
	/**
	 * The tag is ignored; the key is read through SerialContext.readKey.
	 */
	protected Value readValue(DataInput input, byte tag) throws IOException {
		return SerialContext.readKey(input);
	}

	DirectKeyType(int code) {
		super(code);
	}
}
