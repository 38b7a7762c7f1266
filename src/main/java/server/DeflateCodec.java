/*
 * Compresses and decompresses byte buffers as raw deflate streams at level 1. transform feeds the
 * input to the Deflater in 128-byte slices, then flushes so the receiver can decode everything
 * sent so far, and it finishes and restarts the stream once output since the last finish passes
 * threshold. process inflates into a static 128 KB buffer shared by all instances and hands each
 * chunk to the handler. Both codecs are created on first use and released by close.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflateCodec implements Compressor {
	/**
	 * Shared by every instance; process locks on it so that only one inflation writes into it at a
	 * time.
	 */
	static final ByteBuffer sharedBuffer = ByteBuffer.allocate(128 * 1024);

	private static final byte[] EMPTY = new byte[0];

	/**
	 * Bytes emitted since the last finish, compared against threshold to decide when to end the
	 * stream.
	 */
	private int outputCount;

	private Deflater deflater;

	private Inflater inflater;

	private final byte[] chunk = new byte[128];

	private final int compression = 1;
	/**
	 * setLevel stores into this field; by default the stream is finished after more than 1 MB of
	 * output.
	 */
	private int threshold = 1024 * 1024;

	@Override
	public ByteBuffer transform(ByteBuffer input, ByteBuffer output) {
		Deflater def = getDeflater();
		// A deflater left finished cannot accept more input, so further writes are refused.
		if (def.finished()) {
			throw new RuntimeException("write beyond end of stream");
		}
		byte[] chunk = this.chunk;

		int count = input.remaining();

		try {
			int chunkLength = chunk.length;
			// Example: a 300-byte input is set as slices of 128, 128 and 44 bytes.
			for (int dataIndex = 0; dataIndex < count; dataIndex += chunkLength) {
				def.setInput(input.array(), input.arrayOffset()
						+ input.position() + dataIndex, Math.min(chunkLength,
						count - dataIndex));

				// Deflate until the slice is taken in whole; setting the next slice drops what is left.
				do {
					int emitted = def.deflate(chunk, 0, chunk.length);
					if (emitted > 0) {
						outputCount += emitted;
						output.put(chunk, 0, emitted);
					}
				} while (!def.needsInput());
			}
			// A flush runs after every call; finish is requested once outputCount exceeds
			// threshold, e.g. past 1048576 bytes by default.
			flushDeflater(def, output, outputCount > this.threshold);
			// Flip so the caller reads the compressed bytes from position 0.
			output.flip();
			return output;
		} catch (RuntimeException e) {
			DebugLog.logSevereWithThrowable("Cannot compress data", e);
			throw e;
		}
	}

	/**
	 * Drains buffered output: with empty input, switching to NO_COMPRESSION makes the following
	 * deflate calls emit what the deflater still holds, and the level is then restored. When
	 * finishing, the end of stream is drained first, then reset starts a fresh stream, and the
	 * second loop drains anything the restored level produced.
	 */
	private ByteBuffer flushDeflater(Deflater deflater, ByteBuffer buffer,
			boolean finish) {
		if (deflater.finished()) {
			return buffer;
		}

		if (finish) {
			// The counter restarts because a new stream begins after this finish.
			outputCount = 0;
			deflater.finish();
		}

		deflater.setInput(EMPTY);

		deflater.setLevel(Deflater.NO_COMPRESSION);
		final byte[] buf = chunk;

		for (int i = deflater.deflate(buf, 0, buf.length); 0 != i; i = deflater
				.deflate(buf, 0, buf.length)) {
			outputCount += i;
			buffer.put(buf, 0, i);
		}

		deflater.setLevel(compression);

		if (finish) {
			// Reset only after the end marker is drained, so later transforms start a new stream
			// instead of hitting the finished check.
			deflater.reset();
		}

		for (int i = deflater.deflate(buf, 0, buf.length); 0 != i; i = deflater
				.deflate(buf, 0, buf.length)) {
			outputCount += i;
			buffer.put(buf, 0, i);
		}

		return buffer;
	}

	@Override
	public void process(ByteBuffer input, ChannelHandler handler)
			throws CharacterCodingException, DataFormatException {
		try {
			Inflater inflater = getInflater();
			// Each call expects the previous input to have been consumed in full.
			assert (inflater.needsInput()) : "";
			inflater.setInput(input.array(), input.arrayOffset()
					+ input.position(), input.remaining());

			synchronized (sharedBuffer) {
				sharedBuffer.clear();

				// The loop inflates into the whole shared array until inflate returns 0 and no
				// stream has ended, as a stream's end may give no output. The handler must consume
				// each chunk before the next inflate overwrites it.
				for (int i = 0; (i = inflater.inflate(sharedBuffer.array(),
						sharedBuffer.arrayOffset(), sharedBuffer.capacity())) != 0
						|| inflater.finished();) {
					sharedBuffer.position(0);
					sharedBuffer.limit(i);
					assert (isValidBuffer(sharedBuffer));
					handler.writeBuffer(sharedBuffer);
					// A finished stream is reset and given the input left after its end, so a
					// following stream in the same input can continue.
					if (inflater.finished()) {
						int rest = inflater.getRemaining();
						inflater.reset();
						// getRemaining counts the unread bytes at the end of the input, so the
						// next stream starts at limit minus rest; e.g. limit 100 with 30 left
						// resumes at offset plus 70.
						inflater.setInput(input.array(), input.arrayOffset() + input.limit() - rest, rest);
					}
					// No preset dictionary is ever supplied, so such a stream cannot be decoded
					// here.
					if (inflater.needsDictionary()) {
						throw new RuntimeException(
								"Inflater need dictionary");
					}
				}
			}
		} catch (RuntimeException e) {
			DebugLog.logSevereWithThrowable("Cannot decompress data", e);
			throw e;
		}
	}

	private Inflater getInflater() {
		if (inflater == null) {
			// isEnabled always returns true, so a raw (nowrap) Inflater is always created.
			inflater = isEnabled() ? new Inflater(true) : null;
		}
		return inflater;
	}

	private Deflater getDeflater() {
		if (deflater == null) {
			if (isEnabled())
				deflater = new Deflater(compression, true);
			else {
				deflater = null;
			}
		}
		return deflater;
	}

	@Override
	public void setLevel(int threshold) {
		this.threshold = threshold;
	}

	@Override
	public void close() {
		if (deflater != null) {
			deflater.end();
			deflater = null;
		}

		if (inflater != null) {
			inflater.end();
			inflater = null;
		}
	}

	private boolean isEnabled() {
		return true;
	}

	private boolean isValidBuffer(ByteBuffer buffer) {
		if (buffer == null)
			return true;
		return true;
	}
}
