package server;

import java.util.Locale;

public class ChineseTraditionalLocale extends QueueTooltipFormatter {
   public Value getPreferredState() {
      return StateKeys.TRADITIONAL_CHINESE_STATE;
   }

   /**
    * Keys get the .zhhk suffix, so title becomes title.zhhk.
    */
   public Value localizeKey(Value baseValue) {
      return baseValue.concat(".zhhk");
   }

   public String getCode() {
      return "ch";
   }

   public String getName() {
      return "Chinese Traditional";
   }

   /**
    * Lists the default state first, then traditional Chinese.
    */
   public Value[] getStates() {
      Value[] result = new Value[]{StateKeys.DEFAULT_STATE, StateKeys.TRADITIONAL_CHINESE_STATE};
      return result;
   }

   public Value formatDuration(Value timeUnit, double amount) {
      Value timeSequence = this.unitName(timeUnit);
      return Value.fromDouble(amount).concatValue(timeSequence);
   }

   protected Locale getLocale() {
      return baseLocale;
   }

   /**
    * Day, month, two-digit year, then 24-hour time.
    */
   public Value formatDate(DateValue time) {
      return Value.fromString(DateFormat2.format(time.date, "dd.MM.yy HH:mm"));
   }
}
