package server;

import java.util.Collection;

public class SelectRecordsCountOperator extends AbstractScriptFunction {
   /**
    * Non-table input counts as zero.
    */
   public Value evaluate(ExpressionNode table) {
      SettingsNode node = table.toValue().asTable();
      return node == null ? Value.ZERO : Value.fromInt(node.itemCount());
   }

   /**
    * Counts items for which the condition, evaluated inside that item's scope, is true. The scope
    * is exited even if evaluation throws.
    */
   public Value evaluate(ExpressionNode table, ExpressionNode condition) {
      SettingsNode settingsNode = table.toValue().asTable();
      if (settingsNode == null) {
		return Value.ZERO;
	}
      int count = 0;
      for (PathKey id : (Collection<PathKey>)settingsNode.getItems()) {
		try {
			ScriptContext.enterValue(id);
			if (condition.toValue().asBoolean()) {
				++count;
			}
		} finally {
			ScriptContext.exitScope();
		}
	}
	return Value.fromInt(count);
   }

   public String getName() {
      return "model:selectRecordsCount";
   }

   protected int getFixedArity() {
      return 6;
   }
}
