package server;

import java.util.Locale;

public class ChineseTraditionalLocale extends QueueTooltipFormatter {
   public Value getLanguageKey() {
      return StateKeys.TRADITIONAL_CHINESE_STATE;
   }

   public Value localize(Value baseValue) {
      // For example, a key "minute" becomes "minute.zhhk".
      return baseValue.concat(".zhhk");
   }

   public String getLanguageTag() {
      return "ch";
   }

   public String getName() {
      return "Chinese Traditional";
   }

   public Value[] getLanguages() {
      // The default state comes first and the Traditional Chinese state second.
      return new Value[]{StateKeys.DEFAULT_STATE, StateKeys.TRADITIONAL_CHINESE_STATE};
   }

   public Value formatValue(Value timeUnit, double amount) {
      Value translated = this.translate(timeUnit);
      return Value.fromDouble(amount).concatValue(translated);
   }

   protected Locale getLocale() {
      return locale;
   }

   public Value formatDate(DateValue time) {
      return Value.fromString(DateUtils.format(time.date, "dd.MM.yy HH:mm"));
   }
}
