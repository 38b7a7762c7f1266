/*
 * Holds the namespace URIs and names used on the XMPP streams: the standard protocol namespaces
 * plus the application's own. It also holds a UTF-8 charset and a fixed limit, and isEnabled
 * always reports true.
 */
package server;

import java.nio.charset.Charset;

public class XmppNamespaces {

   public static final String NS_STREAMS = "http://etherx.jabber.org/streams";

   /**
    * The same URI the tags in RosterStore use.
    */
   public static final String NS_HUD = "urn:com.ixtanex:hud";

   public static final String NS_CLIENT = "jabber:client";

   public static final String NS_SERVER = "jabber:server";

   public static final String NS_DIALBACK = "jabber:server:dialback";

   public static final String NS_TLS = "urn:ietf:params:xml:ns:xmpp-tls";

   public static final String NS_SASL = "urn:ietf:params:xml:ns:xmpp-sasl";

   public static final String NS_BIND = "urn:ietf:params:xml:ns:xmpp-bind";

   public static final String NS_SESSION = "urn:ietf:params:xml:ns:xmpp-session";

   public static final String NS_ROSTER = "jabber:iq:roster";

   public static final String NS_PRIVATE = "jabber:iq:private";

   public static final String NS_DISCO_INFO = "http://jabber.org/protocol/disco#info";

   public static final String NS_DISCO_ITEMS = "http://jabber.org/protocol/disco#items";

   public static final String NS_DISCO_PUBLISH = "http://jabber.org/protocol/disco#publish";

   public static final String NS_CHATSTATES = "http://jabber.org/protocol/chatstates";

   public static final String NS_LAST = "jabber:iq:last";

   public static final String NS_VERSION = "jabber:iq:version";

   public static final String NS_VCARD = "vcard-temp";

   public static final String NS_ACCEPT = "jabber:component:accept";

   public static final String NS_COMPRESS = "http://jabber.org/protocol/compress";

   /**
    * Same string as NS_HUD_COMPRESSION, so either constant matches.
    */
   public static final String COMPRESSION_HUD = "hud-compression";

   public static final String NS_HUD_VERSION = "hud-version";

   public static final String NS_HUD_COMPRESSION = "hud-compression";

   /**
    * Resolved once at class load; the Java platform always provides UTF-8.
    */
   public static final Charset UTF8 = Charset.forName("UTF-8");

   public static final int LIMIT = 5;


   public static boolean isEnabled() {
      return true;
   }

}
