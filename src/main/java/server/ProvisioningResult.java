/*
 * Login result event that carries a status and, optionally, a URI, a redirect host and a port.
 * readBody fills these from the result, u, h and p attributes, and writeProperties writes them
 * back. The static factories build the too-old-client, redirect and server-busy results.
 */
package server;

public class ProvisioningResult extends ActionIdBase {
   public LoginStatus result;
   public String uri;
   public String host;
   public int port;

   /**
    * This leaves every field at its default for readBody to fill.
    */
   public ProvisioningResult() {
   }

   public ProvisioningResult(Address recipient, LoginStatus status) {
      // Null strings and port -1 make writeProperties omit u, h and p.
      this(recipient, status, null, null, -1);
   }

   private ProvisioningResult(Address recipient, LoginStatus status, String u, String host, int port) {
      this.fieldTo = recipient;
      this.result = status;
      this.uri = u;
      this.host = host;
      this.port = port;
   }

   public LoginCompleteSerializer getSerializer() {
      return LoginCompleteSerializer.INSTANCE;
   }

   protected void readBody(Envelope envelope) {
      this.result = LoginStatus.fromId(envelope.stanza.getAttribute("result"));
      this.uri = envelope.stanza.getAttribute("u");
      this.host = envelope.stanza.getAttribute("h");
      this.port = envelope.stanza.getIntAttribute("p");
   }

   protected void writeProperties(XmlWriter writer) {
      this.writeAddressing(writer);
      super.writeAttributes(writer);
      // The result attribute is always written, so result must be set before writing.
      writer.setAttribute("result", this.result.getCode());
      // Empty strings are left out as well as absent ones.
      if (!Strings.isEmpty(this.uri)) {
         writer.setAttribute("u", this.uri);
      }

      if (!Strings.isEmpty(this.host)) {
         writer.setAttribute("h", this.host);
      }

      // A port of 0 or -1 is left out; for example, a server-busy result writes only its
      // addressing, base attributes and result.
      if (this.port > 0) {
         writer.setAttribute("p", this.port);
      }

      // The element is closed empty, so all of its data is in attributes.
      writer.closeEmptyTag();
   }

   public static HtEvent createTooOldClient(Address recipient) {
      ProvisioningResult provisioningResult = new ProvisioningResult(recipient, LoginStatus.oldClient, "tooOldClient", null, -1);
      // Each factory marks its result as last before returning it.
      provisioningResult.last = true;
      return provisioningResult;
   }

   public static HtEvent createRedirect(Address recipient, String host, int port) {
      ProvisioningResult provisioningResult = new ProvisioningResult(recipient, LoginStatus.redirect, null, host, port);
      provisioningResult.last = true;
      return provisioningResult;
   }

   public static HtEvent createServerBusy(Address recipient) {
      ProvisioningResult result = new ProvisioningResult(recipient, LoginStatus.serverBusy);
      result.last = true;
      return result;
   }
}
