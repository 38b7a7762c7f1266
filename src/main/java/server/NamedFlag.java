/*
 * Maps flag names to int bits and builds a bit mask from text by ORing the bit of each name found
 * in it.
 */
package server;

public class NamedFlag extends KeylessObject {

   public final int flag;

   public final String name;


   public static int combineFlags(NamedFlag[] flags, String input) {
      assert null != flags;

      assert Checks.allNonNull(flags);

      int result = 0;
      int count = flags.length;

      for(int index = 0; index < count; ++index) {
         NamedFlag flag = flags[index];
         // Example: names "read"=1 and "write"=2 with input "read,write" give 1|2 = 3.
         result |= flag.matchFlag(input);
      }

      return result;
   }


   public static int combineFlagsFromValue(NamedFlag[] flags, Value src) {
      assert null != flags;

      assert Checks.allNonNull(flags);

      if(src.isNumber()) {
         // A numeric value is taken as the finished mask; names are matched only for other values.
         return src.asInt();
      } else {
         String input = src.asString();
         int result = 0;
         int count = flags.length;

         for(int index = 0; index < count; ++index) {
            NamedFlag flag = flags[index];
            result |= flag.matchFlag(input);
         }

         return result;
      }
   }


   public NamedFlag(String name, int flag) {
      assert null != name;
      // The name must be the interned instance.
      assert name == name.intern();
      this.name = name;
      this.flag = flag;
   }


   public int matchFlag(String input) {
      // A substring test, so a name also matches when it is part of a longer word. Empty or null
      // input gives 0.
      return Strings.isEmpty(input)?0:(input.contains(this.name)?this.flag:0);
   }
}
