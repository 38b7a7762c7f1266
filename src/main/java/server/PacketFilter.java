/*
 * Decides whether a received datagram is accepted by the given UDP server.
 */
package server;

import java.net.DatagramPacket;

public interface PacketFilter {

	public boolean accept(DatagramPacket request, UdpServer server); 
}
