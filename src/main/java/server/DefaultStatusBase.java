package server;

public abstract class DefaultStatusBase extends HtEvent {

   /**
    * Subclasses default to the shared NotifyMessage type unless they override this.
    */
   @Override
   public NotifyMessage getDefaultType() {
      return NotifyMessage.INSTANCE;
   }
}
