/*
 * Builds a localized queue tooltip by filling a translated template's seven arguments with counts
 * and suffix texts.
 */
package server;

public abstract class QueueTooltipFormatter extends Localization {

   @Override
   public Value formatVersion(int first, int second, int third) {
      Value template = translate(Value.internString("text.queue.agents.count.tooltip"));
      Value emptyText = translate(Value.internString("text.empty"));
      Value agentsSuffix = translate(Value.internString("text.queue.agents.count.tooltip.suffix"));
      Value callsSuffix = translate(Value.internString("text.queue.call.count.tooltip.suffix"));
      // A count of 1 gets the "text.empty" translation in place of its suffix. For example,
      // first=1 fills the second and third arguments with that text.
      return Value.format(template.asString(), new String[] {String.valueOf(first), first == 1?emptyText.asString():agentsSuffix.asString(), first == 1?emptyText.asString():callsSuffix.asString(), String.valueOf(second), second == 1?emptyText.asString():agentsSuffix.asString(), String.valueOf(third), third == 1?emptyText.asString():agentsSuffix.asString()});
   }
}
