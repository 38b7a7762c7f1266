package server;

/**
 * An argument counts as true only if its value is an integer.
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
   public Value apply(AbstractValue2 answerAbstract, AbstractValue2 fallbackAbstract) {
      return Value.fromBoolean(answerAbstract.toValue().isInteger() || fallbackAbstract.toValue().isInteger());
   }

   public Value apply(AbstractValue2 primaryAbstract, AbstractValue2 siteAbstract, AbstractValue2 settingsAbstract) {
      return Value.fromBoolean(primaryAbstract.toValue().isInteger() || siteAbstract.toValue().isInteger() || settingsAbstract.toValue().isInteger());
   }

   public Value apply(AbstractValue2 primaryAbstract, AbstractValue2 siteAbstract, AbstractValue2 settingsAbstract, AbstractValue2 stateAbstract) {
      return Value.fromBoolean(primaryAbstract.toValue().isInteger() || siteAbstract.toValue().isInteger() || settingsAbstract.toValue().isInteger() || stateAbstract.toValue().isInteger());
   }

   /**
    * With no arguments the result is FALSE, matching getDefaultValue.
    */
   public Value evaluate(AbstractValue2... abstracts) {
      for(int i = 0; i < abstracts.length; ++i) {
         AbstractValue2 argument = abstracts[i];
         if(argument.toValue().isInteger()) {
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
