package server;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

/**
 * File loader that hands the opened data stream straight to the owning FileIndex's parse.
 */
class StreamFileLoader extends FileLoader {
	final FileIndex owner;

	StreamFileLoader(FileIndex owner, File file) {
		super(file);
		this.owner = owner;
	}

	@Override
	protected void readData(DataInputStream in) throws IOException {
		this.owner.parse(in);
	}
}
