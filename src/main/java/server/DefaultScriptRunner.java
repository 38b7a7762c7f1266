/*
 * The single ScriptRunner instance. It delegates subscription, posting, reset and its running
 * state to one private LevelOwner. dispatch wraps an HtEvent in a HudHtEvent that has this runner
 * as its source, then posts it like any other event.
 */
package server;

class DefaultScriptRunner extends ScriptRunner {
  public static final DefaultScriptRunner INSTANCE = new DefaultScriptRunner();
  private final LevelOwner dispatcher = new LevelOwner();

  private DefaultScriptRunner() {
  }

  protected void doInit() {
  }

  /**
   * The listener gets only events whose names are among the given types.
   */
  public void subscribe( LevelFilter listener,
                                  final MessageName... types )
  {
    dispatcher.addListener( listener, types );
  }

  public void post( final TimedEvent event ) {
    dispatcher.dispatch( event );
  }

  /**
   * Clears every listener held by the dispatcher.
   */
  protected void reset() {
    dispatcher.clear();
  }

  public void unsubscribe( LevelFilter listener ) {
    dispatcher.removeListener( listener );
  }

  public boolean isRunning() {
    return dispatcher.isActive();
  }

  public void dispatch( HtEvent event ) {
    HudHtEvent htEvent = new HudHtEvent( this, event );
    post( htEvent );
  }
}
