/*
 * An event with a fixed message name; listeners subscribe to TYPE to receive it.
 */
package server;

public class StartRequestIdentityEvent extends TimedEvent {
  public static final MessageName TYPE = MessageName.of( "StartRequestIdentityEvent" );

  public StartRequestIdentityEvent( final Object source ) {
    super( source );
  }

  public MessageName getType() {
    return TYPE;
  }
}
