/*
 * Turns a chat-state request into a status update for the peer's session and sends it through the
 * ConnectionManager.
 */
package server;

public class RequestHandler extends AbstractFilter {
  public boolean handle( ChatStateRequestEvent event ) {
    UserStatusUpdate state = new UserStatusUpdate( event.peer.toSession(), event.chatState.toChatStateKind() );
    ConnectionManager.getInstance().sendMessage(state);
    return true;
  }

  /**
   * Every event is cast to ChatStateRequestEvent, and the result is always true once the update
   * has been sent.
   */
  public boolean accepts( TimedEvent event ) {
    return handle( ( ChatStateRequestEvent )event );
  }
}
