package server;

final class StreamErrorProvider extends ProviderRegistry {

   StreamErrorProvider(TypedName name) {
      super(name);
   }

   /**
    * Every element given to this registry is wrapped as a StreamErrorStanza, whatever its name.
    */
   @Override
   public Envelope createHandler(Element element) {
      return new StreamErrorStanza(element);
   }
}
