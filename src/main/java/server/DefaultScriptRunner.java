package server;

/**
 * Singleton. All listener calls go to one dispatcher.
 */
class DefaultScriptRunner extends ScriptRunner {
  public static final DefaultScriptRunner INSTANCE = new DefaultScriptRunner();
  private final EventDispatcher dispatcher = new EventDispatcher();

  private DefaultScriptRunner() {
  }

  protected void doInit() {
  }

  public void addListener( TimedEventListener listener,
                                  final MessageName... types )
  {
    dispatcher.addListener( listener, types );
  }

  public void dispatch( final TimedEvent event ) {
    dispatcher.dispatch( event );
  }

  /**
   * Empties the dispatcher.
   */
  protected void reset() {
    dispatcher.clear();
  }

  public void removeListener( TimedEventListener listener ) {
    dispatcher.removeListener( listener );
  }

  public boolean isActive() {
    return dispatcher.isActive();
  }

  /**
   * Wraps the raw message with this runner as the source, then dispatches it like any other event.
   */
  public void onHtEvent( HtMessage event ) {
    HudHtEvent htEvent = new HudHtEvent( this, event );
    dispatch( htEvent );
  }
}
