/*
 * Serializes ConferenceRoom objects in binary form and compares them field by field. After the
 * parent's fields come six strings in a fixed order: description, name, password, phone, status,
 * type. read must keep the same order as write, or each value lands in the wrong field. The typed
 * overloads for RoomEvent and HtEvent cast their argument to ConferenceRoom and forward to read,
 * write or compareFields, so callers holding a base type still reach the room-specific fields.
 */
package server;

import java.io.IOException;

public class ConferenceRoomSerializer extends AbstractConferenceRoomSerializer {
   public static final ConferenceRoomSerializer INSTANCE = new ConferenceRoomSerializer();

   /**
    * The parent's fields are read through super. A call to this.readFields would dispatch back
    * into read and recurse. The version reaches only the parent, so the six strings are always
    * read in the same layout.
    */
   public void read(ConferenceRoom instance, ObjectDataReader stream, int version) throws IOException {
      super.readFields(instance, stream, version);
      instance.description = stream.readUTF();
      instance.name = stream.readUTF();
      instance.password = stream.readUTF();
      instance.phone = stream.readUTF();
      instance.status = stream.readUTF();
      instance.type = stream.readUTF();
   }

   public void write(ConferenceRoom instance, ObjectDataWriter stream) throws IOException {
      super.writeFields(instance, stream);
      stream.writeUTF(instance.description);
      stream.writeUTF(instance.name);
      stream.writeUTF(instance.password);
      stream.writeUTF(instance.phone);
      stream.writeUTF(instance.status);
      stream.writeUTF(instance.type);
   }

   /**
    * Identical references are equal at once, and a null on just one side is unequal. For each
    * string, two nulls match, a null never matches a non-null, and otherwise String.equals
    * decides. The first mismatch returns false. other is cast without a type check, so it must be
    * a ConferenceRoom once the parent comparison passes. deep reaches only the parent.
    */
   protected boolean compareFields(ConferenceRoom left, Object other, boolean deep) {
      if (left == other) {
         return true;
      } else if (left != null && other != null) {
         if (!super.equalsFields(left, other, deep)) {
            return false;
         } else {
            ConferenceRoom obj = (ConferenceRoom)other;
            if (left.description == null) {
               if (obj.description != null) {
                  return false;
               }
            } else if (!left.description.equals(obj.description)) {
               return false;
            }

            if (left.name == null) {
               if (obj.name != null) {
                  return false;
               }
            } else if (!left.name.equals(obj.name)) {
               return false;
            }

            if (left.password == null) {
               if (obj.password != null) {
                  return false;
               }
            } else if (!left.password.equals(obj.password)) {
               return false;
            }

            if (left.phone == null) {
               if (obj.phone != null) {
                  return false;
               }
            } else if (!left.phone.equals(obj.phone)) {
               return false;
            }

            if (left.status == null) {
               if (obj.status != null) {
                  return false;
               }
            } else if (!left.status.equals(obj.status)) {
               return false;
            }

            if (left.type == null) {
               if (obj.type != null) {
                  return false;
               }
            } else if (!left.type.equals(obj.type)) {
               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   public int getVersion() {
      return 0;
   }

   public ConferenceRoom create() {
      return new ConferenceRoom();
   }

   public String describe() {
      return "ConferenceRoom";
   }

   /**
    * These overloads cast without checking, so an event that is not a ConferenceRoom throws
    * ClassCastException.
    */
   protected boolean equalsFields(RoomEvent instance, Object other, boolean deep) {
      return compareFields((ConferenceRoom)instance, other, deep);
   }

   public void writeFields(RoomEvent instance, ObjectDataWriter stream) throws IOException {
      write((ConferenceRoom)instance, stream);
   }

   public void readFields(RoomEvent instance, ObjectDataReader stream, int version) throws IOException {
      read((ConferenceRoom)instance, stream, version);
   }

   protected boolean equalsFields(HtEvent instance, Object other, boolean deep) {
      return compareFields((ConferenceRoom)instance, other, deep);
   }

   public void writeFields(HtEvent instance, ObjectDataWriter stream) throws IOException {
      write((ConferenceRoom)instance, stream);
   }

   public void readFields(HtEvent instance, ObjectDataReader stream, int version) throws IOException {
      read((ConferenceRoom)instance, stream, version);
   }
}
