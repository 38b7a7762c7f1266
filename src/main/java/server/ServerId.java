/*
 * Identifies a server by its lower-cased name, with one shared instance per name taken from a
 * synchronized static table. Each instance keeps its own caches that intern channels, extensions,
 * qualified names and channel ids for that server, plus a namespace object. In compact namespaces
 * the local server is written as "L", and parse maps "L" or an empty string back to the local
 * server.
 */
package server;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ServerId extends Writable implements Comparable {

   public static final List EMPTY_LIST = Collections.emptyList();

   public static final ServerId[] EMPTY = new ServerId[0];

   /**
    * Keyed by the interned name as given; guarded by synchronizing on the map itself.
    */
   private static HashMap INSTANCES = new HashMap();

   public final String serverName;

   private final StringInternCache channelCache = new EntryListFactory(this, 1000);

   private final StringInternCache serverExtensionCache = new DescriptorListFactory(this, 100);

   private final StringInternCache qualifiedNameCache = new ResourceListFactory(this, 100);

   private final StringInternCache channelIdCache = new ComponentListFactory(this, 500);

   public final LocalServerNamespace namespace = new LocalServerNamespace(this);


   static ServerId read(ObjectDataReader reader) throws IOException {
      return forName(reader.readUTF());
   }


   public static ServerId forName(String name) {
      return intern(name);
   }


   public static ServerId intern(String name) {
      // A null name gives null, not an instance.
      if(name == null) {
         return null;
      }

      ServerId result;
      synchronized(INSTANCES) {
         ServerId instance = (ServerId)INSTANCES.get(name);
         if(instance == null) {
            String localname = name.intern();
            // Names that differ only in case get separate instances. These still compare equal,
            // because both hold the same lower-cased name.
            INSTANCES.put(localname, instance = new ServerId(localname));
         }

         result = instance;
      }

      return result;
   }


   private ServerId(String name) {
      // Lower-cased with the JVM's default locale, as the no-argument String.toLowerCase() does.
      this.serverName = new String(name).toLowerCase();
   }


   public int compareName(ServerId other) {
      // A null other sorts before this one.
      return other == null?1:this.serverName.compareTo(other.serverName);
   }


   public Channel getChannel(String name) {
      return (Channel)this.channelCache.intern(name);
   }


   @Override
   public boolean equals(Object object) {
      if(this == object) {
         return true;
      } else if(object == null) {
         return false;
      } else if(this.getClass() != object.getClass()) {
         return false;
      } else {
         ServerId other = (ServerId)object;
         if(this.serverName == null) {
            if(other.serverName != null) {
               return false;
            }
         } else if(!this.serverName.equals(other.serverName)) {
            return false;
         }

         return true;
      }
   }


   @Override
   public int hashCode() {
      // Consistent with equals, which also compares only serverName.
      return 31 * 1 + (this.serverName == null?0:this.serverName.hashCode());
   }


   @Override
   public String toString() {
      return this.serverName;
   }


   public String toDescriptor(Namespace namespace) {
      // The local server shrinks to "L" only in compact namespaces; everywhere else the full name
      // is used.
      return namespace.isCompact() && this.equals(namespace.getLocalServer())?"L":this.serverName;
   }


   public void appendDescriptor(Appender appender, Namespace namespace) {
      if(namespace.isCompact() && this.equals(namespace.getLocalServer())) {
         appender.append('L');
      } else {
         appender.appendText(this.serverName);
      }

   }

   @Override
   void writeTo(ObjectDataWriter output) throws IOException {
      output.writeUTF(this.serverName);
   }


   public void appendTo(Appender appender, Namespace namespace) {
      this.appendDescriptor(appender, namespace);
   }

   public static ServerId parse(String name, Namespace namespace) {
      if(name == null) {
         return null;
      } else if("".equals(name)) {
         // An empty name also means the local server.
         return namespace.getLocalServer();
      } else if("L".equals(name)) {
         return namespace.getLocalServer();
      } else {
         return forName(name);
      }
   }


   public ServerExtension getServerExtension(String name) {
      return (ServerExtension)this.serverExtensionCache.intern(name);
   }


   public QualifiedName getQualifiedName(String name) {
      // A null or empty name gives null instead of a cached entry.
      return Strings.isEmpty(name)?null:(QualifiedName)this.qualifiedNameCache.intern(name);
   }


   public ChannelId getChannelId(String name) {
      return (ChannelId)this.channelIdCache.intern(name);
   }


   public boolean isNormalized() {
      // True when the name has no leading or trailing characters that trim would strip.
      return this.serverName == null || this.serverName.trim().length() == this.serverName.length();
   }


   public ServerName toKey() {
      return ServerName.of(this.serverName);
   }


   @Override
   public int compareTo(Object item) {
      // Throws ClassCastException for an argument that is not a ServerId.
      return this.compareName((ServerId)item);
   }

}
