package server;

import java.util.Collection;

public class SelectRecordOperator extends BinaryOperator {
   /**
    * Returns the first item whose scope makes the condition true. Returns ROOT if there is none,
    * and UNDEFINED for a non-table.
    */
   public Value evaluate(ExpressionNode table, ExpressionNode condition) {
      SettingsNode node = table.toValue().asTable();
      if(node == null) {
         return Value.UNDEFINED;
      } else {
    	  for (PathKey id : (Collection<PathKey>)node.getItems()) {
			try {
				ScriptContext.enterValue(id);
				// exitScope in finally also runs on continue and return.
				if (!condition.toValue().asBoolean()) {
					continue;
				}
				return id;
			} finally {
				ScriptContext.exitScope();
			}
    	  }
    	  return PathKey.ROOT;
      }
   }

   public Value apply(Value first, Value second) {
	assert false;
	return null;
   }

   public String getName() {
      return "model:selectRecord";
   }
}
