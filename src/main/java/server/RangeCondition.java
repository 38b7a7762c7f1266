/*
 * Integer condition that holds when a value lies in an inclusive range. The bounds are kept as
 * Values and converted with asInt on each check. writeBody writes the lower bound and then the
 * upper one, and the condition is undefined when either bound is.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

public class RangeCondition extends IntChecker {
   public static final VariantType TYPE = new NumberedVariantType(ConditionRegistry.RANGE_CONDITION_ID);
   private final Value lower;
   private final Value upper;

   public RangeCondition(Value lower, Value upper) {
      assert lower != null;

      assert upper != null;

      this.lower = lower;
      this.upper = upper;
   }

   public VariantType getType() {
      return TYPE;
   }

   public String toDebugString() {
      return "R[" + this.lower.asString() + ", " + this.upper.asString() + "]";
   }

   public boolean check(int value) {
      // The bounds are converted on every call. Bounds 1 and 5 accept 1 through 5 and reject 0 and
      // 6; if lower exceeds upper, no value passes.
      int min = this.lower.asInt();
      int max = this.upper.asInt();
      return value >= min && value <= max;
   }

   protected void writeBody(DataOutput output) throws IOException {
      assert output != null;

      this.lower.write(output);
      this.upper.write(output);
   }
   
   public int hashCode(){
	   return 0;
   }
   
   public boolean isUndefined() {
		return lower.isUndefined() || upper.isUndefined();
	}
}
