package server;

/**
 * Serializer base of the identified packets: the identified fields only. Subclasses name the
 * event they create with newBody.
 */
public abstract class PacketType<T extends IdentifiedItem> extends Serializer<T> {

   @Override
   public HtEvent newEntity() {
      return newBody();
   }

   public abstract HtEvent newBody();
}
