/*
 * DNS request for the transport's server name that prefers a service lookup of the XMPP client and
 * Jabber record types. It offers the server name on the standard XMPP client port 5222 as its
 * default. Once resolved, it stores the server set on the state machine and starts an asynchronous
 * connect with the captured status and detail.
 */
package server;

import java.net.UnknownHostException;

class ServerConnectionListener implements DnsRequest {
   final TransportSettings transport;
   final PresenceStatus status;
   final String detail;
   final ConnectionStateMachine manager;

   ServerConnectionListener(ConnectionStateMachine manager, TransportSettings transport, PresenceStatus status, String detail) {
      this.manager = manager;
      this.transport = transport;
      this.status = status;
      this.detail = detail;
   }

   public String getHost() {
      return this.transport.serverName;
   }

   public boolean preferServiceLookup() {
      return true;
   }

   public void onResolved(DnsServerSet servers) {
      // The servers are stored before connectAsync is started.
      this.manager.servers = servers;
      this.manager.connectAsync(this.status, this.transport, this.detail);
   }

   public ServiceRecordType getPrimaryRecordType() {
      return ServiceRecordType.XMPP_CLIENT;
   }

   public ServiceRecordType[] getRecordTypes() {
      return new ServiceRecordType[]{ServiceRecordType.XMPP_CLIENT, ServiceRecordType.JABBER};
   }

   public HostEntry[] getDefaultServers() throws UnknownHostException {
      return new HostEntry[]{new HostEntry(this.transport.serverName, 5222)};
   }
}
