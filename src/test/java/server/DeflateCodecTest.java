/*
 * Compresses with one DeflateCodec and inflates with a second one, which writes its output into a
 * Collector. The first test alternates compressible text and random bytes over twenty messages,
 * with the sender's setLevel at 16 KiB, and compares the joined output with everything sent. The
 * second writes two compressed streams back to back and feeds the receiver those bytes cut at two
 * points, checking that both messages come out whole.
 */
package server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * What DeflateCodec compresses on one side comes out whole on the other, also across the restart
 * of the stream after the threshold.
 */
class DeflateCodecTest {

	/**
	 * Gathers every buffer passed to writeBuffer; the tests read only that output, so the other
	 * handler methods return fixed values or do nothing.
	 */
	static class Collector implements ChannelHandler {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		public void writeBuffer(ByteBuffer buffer) {
			// Copies from the backing array at the buffer's offset plus position, so a wrapped
			// slice or a partly consumed buffer yields only its remaining bytes.
			out.write(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
		}

		public void flush() {
		}

		public void select() {
		}

		public Buffer getSession() {
			return null;
		}

		public ByteBuffer getReadBuffer() {
			return null;
		}

		public void setOwner(Buffer config) {
		}

		public boolean isOpen() {
			return true;
		}
	}

	@Test
	void compressedStreamInflatesToTheSameBytes() throws Exception {
		DeflateCodec sender = new DeflateCodec();
		DeflateCodec receiver = new DeflateCodec();
		sender.setLevel(16 * 1024);
		Collector received = new Collector();
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		// A fixed seed gives the same messages on every run, so a failure can be repeated.
		Random random = new Random(1);
		for (int m = 0; m < 20; m++) {
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < 300; i++) {
				text.append("<e n=\"").append(random.nextInt(1000)).append("\"/>");
			}
			// text compresses well, random bytes do not
			byte[] message = m % 2 == 0 ? text.toString().getBytes(StandardCharsets.UTF_8) : new byte[20000];
			if (m % 2 == 1) {
				// Odd messages are 20000 random bytes; even ones are 300 short elements.
				random.nextBytes(message);
			}
			all.write(message);
			// Each message is compressed into a fresh 64 KiB buffer, and the packet goes straight
			// to the receiver, so packets arrive whole and in order.
			ByteBuffer packet = sender.transform(ByteBuffer.wrap(message), ByteBuffer.allocate(64 * 1024));
			receiver.process(packet, received);
		}
		assertArrayEquals(all.toByteArray(), received.out.toByteArray());
	}

	@Test
	void streamAfterAnEndInTheSameBufferIsKept() throws Exception {
		DeflateCodec sender = new DeflateCodec();
		sender.setLevel(-1);
		String a = "<a/>".repeat(20), b = "<b/>".repeat(20);
		Collector wire = new Collector();
		wire.writeBuffer(sender.transform(ByteBuffer.wrap(a.getBytes(StandardCharsets.UTF_8)), ByteBuffer.allocate(1024)));
		// end is the length of the first compressed stream within the wire bytes.
		int end = wire.out.size();
		wire.writeBuffer(sender.transform(ByteBuffer.wrap(b.getBytes(StandardCharsets.UTF_8)), ByteBuffer.allocate(1024)));
		byte[] bytes = wire.out.toByteArray();
		// the next stream comes with all of the first one, or with only its last bytes
		for (int split : new int[] {0, end - 2}) {
			Collector received = new Collector();
			DeflateCodec receiver = new DeflateCodec();
			// Split 0 sends an empty buffer and then everything; end - 2 holds back the first
			// stream's last two bytes, so they arrive in the same buffer as the second stream.
			receiver.process(ByteBuffer.wrap(bytes, 0, split), received);
			receiver.process(ByteBuffer.wrap(bytes, split, bytes.length - split), received);
			assertEquals(a + b, received.out.toString("UTF-8"), "split at " + split);
		}
	}
}
