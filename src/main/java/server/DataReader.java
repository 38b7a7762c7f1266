package server;

import java.io.DataInput;

/**
 * DataInput whose reader may hold a scratch char buffer for readUTF; releaseCharBuffer drops it.
 */
public interface DataReader extends DataInput {

	void releaseCharBuffer();
}
