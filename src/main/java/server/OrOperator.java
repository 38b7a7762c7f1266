/*
 * Script OR over any number of expressions, returning TRUE or FALSE. Arguments are evaluated left
 * to right, and evaluation stops at the first true one. The fixed-arity overloads get the same
 * short-circuit from Java's ||.
 */
package server;

/**
 * An argument counts as true when its value reads as true (asBoolean).
 */
public class OrOperator extends AbstractScriptFunction {
   public Value getDefaultValue() {
      return Value.FALSE;
   }

   public Value convert(Value value) {
      return value;
   }

   public Value apply(ExpressionNode first, ExpressionNode second) {
      // The second expression is evaluated only if the first reads as false.
      return Value.fromBoolean(first.toValue().asBoolean() || second.toValue().asBoolean());
   }

   public Value apply(ExpressionNode first, ExpressionNode second, ExpressionNode third) {
      return Value.fromBoolean(first.toValue().asBoolean() || second.toValue().asBoolean() || third.toValue().asBoolean());
   }

   public Value apply(ExpressionNode first, ExpressionNode second, ExpressionNode third, ExpressionNode fourth) {
      return Value.fromBoolean(first.toValue().asBoolean() || second.toValue().asBoolean() || third.toValue().asBoolean() || fourth.toValue().asBoolean());
   }

   public Value evaluate(ExpressionNode... arguments) {
      // With no arguments the loop is skipped and FALSE is returned. For (false, true, x), x is
      // never evaluated.
      for(int i = 0; i < arguments.length; ++i) {
         ExpressionNode argument = arguments[i];
         if(argument.toValue().asBoolean()) {
            return Value.TRUE;
         }
      }

      return Value.FALSE;
   }

   public String getName() {
      return "orTwo";
   }

   protected int getArity() {
      return -1;
   }
}
