/*
 * Timed event carrying a chat room message under a fixed message type. Room and user names are
 * checked as non-blank only when assertions are enabled, and messageText is stored unchecked.
 */
package server;

public class ChatRoomMessage extends TimedEvent
{
  public static final MessageName TYPE = MessageName.of("JBRequestChatRoomMessage");
  public final String userName;
  public final String roomName;
  public final String messageText;

  public ChatRoomMessage(Object source, String roomName, String userName, String messageText)
  {
    super(source);
    assert !Strings.isBlank(roomName);
    assert !Strings.isBlank(userName);

    this.roomName = roomName;
    this.userName = userName;
    this.messageText = messageText;
  }

  @Override
  public MessageName getType()
  {
    return TYPE;
  }
}
