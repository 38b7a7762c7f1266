/*
 * Singleton handler whose only real job is registering the value, range and list condition types.
 * It offers no named functions, and its startup and shutdown hooks do nothing.
 */
package server;

public class ConditionRegistry extends BaseHandler {
   public static final ConditionRegistry INSTANCE = new ConditionRegistry();
   /**
    * The ids the condition types are built with.
    */
   public static final int VALUE_CONDITION_ID = 162;
   public static final int RANGE_CONDITION_ID = 161;
   public static final int LIST_CONDITION_ID = 163;

   public String[] getNames() {
      return new String[0];
   }

   public Function lookup(String name) {
      // This fails when assertions are enabled; otherwise it returns null, since getNames lists no
      // names.
      assert false;

      return null;
   }

   public final void onStartup() {
   }

   public final void registerAll() {
      ValueCondition.TYPE.register();
      RangeCondition.TYPE.register();
      ListCondition.TYPE.register();
   }

   public final void onShutdown() {
   }
}
