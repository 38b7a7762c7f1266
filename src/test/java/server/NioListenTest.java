package server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The listening side on 127.0.0.1: NioServer accepts a TCP connection and hands its bytes through
 * BytesRegistry/ProtocolSniffer to the session, and UdpServer hands a datagram to its filters.
 */
class NioListenTest {

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Echoes every read buffer back on its connection. */
	static class EchoBinding implements Binding {
		public ConnectionHandler createSession(ByteConnection connection) {
			return new ConnectionHandler() {
				public void onOpen() {
				}

				public void onClose() {
				}

				public void onData(ByteBuffer buffer) {
					connection.handle(buffer);
				}
			};
		}
	}

	private static String exchange(int port, String text) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(5000);
			OutputStream out = socket.getOutputStream();
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.flush();
			InputStream in = socket.getInputStream();
			byte[] buf = new byte[256];
			int n = in.read(buf);
			return n < 0 ? null : new String(buf, 0, n, StandardCharsets.UTF_8);
		}
	}

	@Test
	void acceptsConnectionAndSniffsProtocol() throws Exception {
		NioServer server = new NioServer();
		server.start();
		try {
			int port = freePort();
			EchoBinding echo = new EchoBinding();
			server.newListener(new Request("127.0.0.1", port, false, XmppC2sMechanism.loadKeyStore()),
					new BytesRegistry(echo));
			// BytesRegistry passes no onBound on; wait until the port answers
			String reply = null;
			for (int i = 0; i < 50 && reply == null; i++) {
				try {
					reply = exchange(port, "<stream/>");
				} catch (java.net.ConnectException notYet) {
					Thread.sleep(100);
				}
			}
			assertEquals("<stream/>", reply);
			// bytes that match no registered prefix drop the connection
			assertNull(exchange(port, "GET /"));
		} finally {
			server.stop();
		}
	}

	/** CPU time of the selector thread over two seconds, in nanoseconds. */
	private static long selectorCpu(long threadId) throws Exception {
		java.lang.management.ThreadMXBean bean = java.lang.management.ManagementFactory.getThreadMXBean();
		long before = bean.getThreadCpuTime(threadId);
		Thread.sleep(2000);
		return bean.getThreadCpuTime(threadId) - before;
	}

	/** An idle accepted connection leaves the selector thread as idle as no connection does. */
	@Test
	void idleConnectionDoesNotSpinSelector() throws Exception {
		NioServer server = new NioServer();
		server.start();
		try {
			int port = freePort();
			server.newListener(new Request("127.0.0.1", port, false, XmppC2sMechanism.loadKeyStore()),
					new BytesRegistry(new EchoBinding()));
			LinkedBlockingQueue<Long> threadId = new LinkedBlockingQueue<>();
			server.post(() -> threadId.add(Thread.currentThread().getId()));
			long id = threadId.poll(5, TimeUnit.SECONDS);
			long idle = selectorCpu(id);
			try (Socket socket = new Socket("127.0.0.1", port)) {
				long connected = selectorCpu(id);
				assertTrue(connected < 5 * idle + 100_000_000L, "idle " + idle + " ns, connected " + connected + " ns");
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * A NioSessionManager as the listener's binding: each accepted connection is a tracked
	 * ClientSession until it closes, a response goes out as one frame, and an idle session is
	 * dropped.
	 */
	@Test
	void managerTracksListenerSessionsUntilClose() throws Exception {
		NioServer server = new NioServer();
		NioSslServer worker = new NioSslServer();
		server.start();
		worker.start();
		NioSessionManager manager = new NioSessionManager() {
			protected NioSession newSession(ByteConnection connection, Object o) {
				return new ClientSession(worker, connection);
			}
		};
		try {
			int port = freePort();
			server.newListener(new Request("127.0.0.1", port, false, XmppC2sMechanism.loadKeyStore()), manager);
			Socket socket = null;
			for (int i = 0; i < 50 && socket == null; i++) {
				try {
					socket = new Socket("127.0.0.1", port);
				} catch (java.net.ConnectException notYet) {
					Thread.sleep(100);
				}
			}
			socket.setSoTimeout(5000);
			for (int i = 0; i < 50 && manager.getAll().isEmpty(); i++) {
				Thread.sleep(100);
			}
			ClientSession session = (ClientSession) manager.getAll().iterator().next();
			assertSame(session, manager.findByName(session.getKey()));
			byte[] body = "hi".getBytes(StandardCharsets.UTF_8);
			new HtEventSendTask(session, new ResponseMessage() {
				public void prepare(Session transport) {
				}

				public long getSequence() {
					return 7;
				}

				public boolean isLast() {
					return true;
				}

				public byte[] getBody() {
					return body;
				}
			}).run();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			assertEquals(0L, in.readLong());
			assertEquals(1, in.readByte());
			assertEquals(0, in.readInt());
			assertEquals(2, in.readInt());
			assertEquals('h', in.readByte());
			in.readByte();
			// nothing came from the peer: the idle check drops the session
			session.onTimeout();
			assertEquals(-1, in.read());
			socket.close();
			for (int i = 0; i < 50 && !manager.getAll().isEmpty(); i++) {
				Thread.sleep(100);
			}
			assertTrue(manager.getAll().isEmpty());
			assertNull(manager.findByName(session.getKey()));
		} finally {
			server.stop();
			worker.stop();
		}
	}

	@Test
	void datagramGoesToFirstAcceptingFilter() throws Exception {
		int port = freePort();
		UdpServer server = new UdpServer(port);
		LinkedBlockingQueue<String> seen = new LinkedBlockingQueue<>();
		server.addListener((packet, udp) -> false);
		server.addListener((packet, udp) -> {
			String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			seen.add(text);
			if (text.equals("ping")) {
				byte[] answer = "pong".getBytes(StandardCharsets.UTF_8);
				udp.send(packet.getAddress(), answer, answer.length);
			}
			return true;
		});
		server.addListener((packet, udp) -> {
			seen.add("third");
			return true;
		});
		server.start();
		byte[] ping = "ping".getBytes(StandardCharsets.UTF_8);
		String first = null;
		try (DatagramSocket client = new DatagramSocket()) {
			for (int i = 0; i < 50 && first == null; i++) {
				client.send(new DatagramPacket(ping, ping.length, InetAddress.getByName("127.0.0.1"), port));
				first = seen.poll(100, TimeUnit.MILLISECONDS);
			}
		}
		assertEquals("ping", first);
		// the answer goes to the server's own port at the sender's address
		assertEquals("pong", seen.poll(5, TimeUnit.SECONDS));
	}
}
