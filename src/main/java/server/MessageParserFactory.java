/*
 * Registry under a given name whose handler wraps each element in a StreamErrorStanza.
 */
package server;

final class MessageParserFactory extends ProviderRegistry {

   MessageParserFactory(TypedName name) {
      super(name);
   }

   @Override
   public Envelope createHandler(Element element) {
      return new StreamErrorStanza(element);
   }
}
