/*
 * Composite value that maps keys to values in a hash map, where a missing key reads as
 * Value.UNDEFINED.
 */
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValueMap extends CompositeValue {

   public static VariantType TYPE = new VariantType(127);

   private final Map mappings = new HashMap();


   public Set keys() {
      // A live view of the map's keys.
      return this.mappings.keySet();
   }


   @Override
   public VariantType getType() {
      return TYPE;
   }

   @Override
   public Value getVariantProperty(Value key) {
      Value result = (Value)this.mappings.get(key);
      return null == result?Value.UNDEFINED:result;
   }

   @Override
   public boolean isEmpty() {
      return this.mappings.isEmpty();
   }

   public void put(Value key, Value value) {
      assert Checks.isPlainSelf(key);

      // A key may be put only once. This is only asserted, so with assertions off a second put
      // overwrites.
      assert !this.mappings.containsKey(key);

      this.mappings.put(key, value);
   }

   public static ValueMap of(Value value) {
      if(null == value) {
         return null;
      } else {
         Value self = value.getSelf();
         // Unwraps through getSelf; anything that is not a ValueMap, and null, gives null.
         return self instanceof ValueMap?(ValueMap)self:null;
      }
   }

}
