package server;

/**
 * "CallDead": the call with this id has ended.
 */
public class CallDeadBody extends IdentifiedItem {

   public CallDeadBody() {
   }

   public CallDeadBody(long callId) {
      this.id = callId;
   }

   @Override
   public CallDeadPacket getSerializer() {
      return CallDeadPacket.INSTANCE;
   }

   @Override
   protected void writeProperties(XmlWriter writer) {
      writeAddressing(writer);
      super.writeProperties(writer);
      writer.closeEmptyTag();
   }

   /** The id, the only field, is an attribute read with the addressing. */
   @Override
   protected void readBody(Envelope envelope) {
   }
}
