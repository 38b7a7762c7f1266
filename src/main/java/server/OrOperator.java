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

   /**
    * Evaluation stops at the first true argument, so later arguments are not converted with
    * toValue.
    */
   public Value apply(ExpressionNode answerAbstract, ExpressionNode fallbackAbstract) {
      return Value.fromBoolean(answerAbstract.toValue().asBoolean() || fallbackAbstract.toValue().asBoolean());
   }

   public Value apply(ExpressionNode primaryAbstract, ExpressionNode siteAbstract, ExpressionNode settingsAbstract) {
      return Value.fromBoolean(primaryAbstract.toValue().asBoolean() || siteAbstract.toValue().asBoolean() || settingsAbstract.toValue().asBoolean());
   }

   public Value apply(ExpressionNode primaryAbstract, ExpressionNode siteAbstract, ExpressionNode settingsAbstract, ExpressionNode stateAbstract) {
      return Value.fromBoolean(primaryAbstract.toValue().asBoolean() || siteAbstract.toValue().asBoolean() || settingsAbstract.toValue().asBoolean() || stateAbstract.toValue().asBoolean());
   }

   /**
    * With no arguments the result is FALSE, matching getDefaultValue.
    */
   public Value evaluate(ExpressionNode... abstracts) {
      for(int i = 0; i < abstracts.length; ++i) {
         ExpressionNode argument = abstracts[i];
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
