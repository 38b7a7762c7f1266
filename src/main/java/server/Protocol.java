package server;

public class Protocol extends BaseHandler {
  public static final Protocol INSTANCE = new Protocol();

  public static final int CHAT_STATE_TYPE_ID = 197;
  public static final int PRESENCE_STATUS_TYPE_ID = 56;
  public static final int PROTOCOL_TYPE_ID = 78;
  public static final int EXTENSION_ID_TYPE_ID = 143;
  public static final int JABBER_ID_TYPE_ID = 84;
  public static final int PRESENCE_STATE_TYPE_ID = 57;
  public static final int LOGIN_FAILURE_REASON_TYPE_ID = 58;
  public final void onStart() {
  }

  public String[] getNames() {
    return new String[ 0 ];
  }
  
  /**
   * Not meant to be called. With assertions off it returns null.
   */
  public Function lookup( final String specializedName ) {
    assert false;
    return null;
  }
  
  /**
   * Registers each type owned by this protocol. onStart and onStop are final and empty, so
   * subclasses cannot add startup or shutdown work.
   */
  public final void registerTypes() {
    ChatState.DEFAULT_TYPE.register();
    PresenceStatus.TYPE.register();
    ProtocolType.TYPE.register();
    ExtensionId.KIND.register();
    JabberId.TYPE.register();
    PresenceState.REGISTRY.register();
    LoginFailureReason.KEY.register();
  }

  public final void onStop() {
  }

  /**
   * The transport of this protocol is the server connection: starting it connects (and logs in)
   * with the stored status, stopping it disconnects, and resetting forgets the servers found.
   */
  public void startTransports() {
    ConnectionManager.getInstance().restartConnection();
  }

  public void stopTransports() {
    ConnectionManager.getInstance().stopConnection();
  }

  public void resetTransports() {
    ConnectionManager.getInstance().onInit();
  }
}
