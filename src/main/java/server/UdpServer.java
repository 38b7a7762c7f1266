/*
 * A daemon thread that binds a datagram socket to one port and loops forever receiving packets.
 * Each packet is offered to the registered filters in order until one accepts it. Both send
 * methods transmit the whole byte array to the given address on that same port and log any
 * failure. Sending before run has opened the socket fails and is only logged. Registration and
 * dispatch share the listener lock, so filters may be added from other threads while packets
 * arrive.
 */
package server;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UdpServer extends Thread {
    private java.net.DatagramSocket socket;
    private final int port;
    private List listeners = new LinkedList();

    public UdpServer(final int port) {
        super("UDP Server:" + port);
        setDaemon(true);
        this.port = port;
    }

    public void addListener(final PacketFilter packetFilter) {
        synchronized (listeners) {    // must be synchronized!
            listeners.add(packetFilter);
        }
    }

    public void run() {
        java.net.DatagramPacket packet;
        // One buffer is reused for every packet, so filters must copy any data they keep.
        // Datagrams longer than 1024 bytes are truncated to that size.
        final byte[] data = new byte[1024];

        try {

            socket = new java.net.DatagramSocket(port);

            for (;;) {
                try {
                    packet = new java.net.DatagramPacket(data, data.length);
                    socket.receive(packet);

                    // Any exception from receive or dispatch is dropped and the loop continues.
                    dispatch(packet);
                } catch (Exception e) {
                    // a failed packet does not stop the receiver
                }
            }
        } catch (Exception e) {
            // Reached when the port cannot be bound, and the thread then ends.
            DebugLog.logException(e);
        }
    }

    public void send(final java.net.InetAddress inetAddress, final byte[] bytes, final int n) {
        java.net.DatagramPacket datagramPacket;

        try {
            datagramPacket = new java.net.DatagramPacket(bytes, bytes.length, inetAddress, port);
            socket.send(datagramPacket);
        } catch (Throwable t) {
            DebugLog.logException(t);
        }
    }

    public void transmit(final java.net.InetAddress inetAddress, final byte[] bytes, final int n) {
        java.net.DatagramPacket datagramPacket;

        try {
            datagramPacket = new java.net.DatagramPacket(bytes, bytes.length, inetAddress, port);
            socket.send(datagramPacket);
        } catch (Throwable t) {
            DebugLog.logException(t);
        }
    }

    private void dispatch(final java.net.DatagramPacket packet) {
        synchronized (listeners) {
            final Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final PacketFilter packetFilter = (PacketFilter) iterator.next();
                // The first filter that returns true consumes the packet, and the filters after it
                // never see it.
                if (packetFilter.accept(packet, this)) {
                    return;
                }
            }
        }
    }
}
