/*
 * An event with a fixed message name; listeners subscribe to TYPE to receive it.
 */
package server;

public class RetrieveSettingsStartedEvent extends TimedEvent {
  public static final MessageName TYPE = MessageName.of( "retrieve-settings-started" );

  public RetrieveSettingsStartedEvent( final Object source ) {
    super( source );
  }

  public MessageName getType() {
    return TYPE;
  }
}
