/*
 * Packet type named "CallDead" at version 0; its one shared instance creates empty CallDeadBody
 * bodies.
 */
package server;

public class CallDeadPacket extends PacketType {

   public static final CallDeadPacket INSTANCE = new CallDeadPacket();


   @Override
   public int getVersion() {
      return 0;
   }

   @Override
   public CallDeadBody newBody() {
      return new CallDeadBody();
   }

   @Override
   public String getName() {
      return "CallDead";
   }
}
