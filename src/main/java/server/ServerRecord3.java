package server;

public class ServerRecord3 {

   public String id;

   public String name;

   public String host;


   /**
    * Requires valid name and id; host is not checked.
    */
   public boolean isValid() {
      if(!Validator.isValidText(this.name)) {
         return false;
      } else if(!Validator.isValidText(this.id)) {
         return false;
      } else {
         return true;
      }
   }
}
