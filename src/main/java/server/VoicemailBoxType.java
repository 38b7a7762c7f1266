/*
 * Serializer for HudEvent that adds a fullEvent flag and a nullable timestamp after the base
 * fields. Reading and writing use the same order. Equality checks these two fields on top of the
 * base comparison, and create supplies empty events to read into.
 */
package server;

import java.io.IOException;

public class VoicemailBoxType extends VoicemailSerializer<HudEvent> {
   public static final VoicemailBoxType INSTANCE = new VoicemailBoxType();

   @Override
   public void readFields(HudEvent event, ObjectDataReader reader, int version) throws IOException {
      super.readFields(event, reader, version);
      // This must mirror writeFields: the boolean first, then the timestamp.
      event.fullEvent = reader.readBoolean();
      event.stamp = reader.readTimestamp();
   }

   @Override
   public void writeFields(HudEvent event, ObjectDataWriter out) throws IOException {
      super.writeFields(event, out);
      out.writeBoolean(event.fullEvent);
      out.writeNullableTimestamp(event.stamp);
   }

   @Override
   protected boolean equalsFields(HudEvent event, Object o, boolean deep) {
      if (event == o) {
         return true;
      } else if (event != null && o != null) {
         // The base comparison runs before the cast, so the fields below are compared only when it
         // succeeds.
         if (!super.equalsFields(event, o, deep)) {
            return false;
         } else {
            HudEvent other = (HudEvent)o;
            if (event.fullEvent != other.fullEvent) {
               return false;
            } else if (event.stamp == null) {
               if (other.stamp != null) {
                  return false;
               }
            } else if (!event.stamp.isSameAs(other.stamp)) {
               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public int getVersion() {
      return 0;
   }

   @Override
   public HudEvent create() {
      return new HudEvent();
   }

   @Override
   public String describe() {
      return "VoicemailBox";
   }
}
