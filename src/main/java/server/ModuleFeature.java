package server;

public class ModuleFeature {

   public String id;

   public String name;

   public String os;


   /**
    * Requires valid name and id; os is not checked.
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
