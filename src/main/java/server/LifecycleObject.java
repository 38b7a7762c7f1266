/*
 * Base class for components that move from constructed to initialized, then to disposing and
 * disposed. The lifecycle state sits in the low two bits of one short, and the higher bits hold
 * caller-defined flags. initialize requires the constructed state. dispose runs releaseInstance
 * once and ends in the disposed state. A static set records instances, but only assert statements
 * touch it, so it stays unchanged when assertions are disabled.
 */
package server;

import java.util.HashSet;
import java.util.Set;

public abstract class LifecycleObject extends AbstractComponent implements Lifecycle {
    
    private final static short CONSTRUCTED = 0x0;
    
    private final static short INITIALIZED = 0x1;
    
    private final static short DISPOSING = 0x2;
    
    private final static short DISPOSED = 0x3;
    
    /**
     * Covers bits 0 and 1; every custom flag must avoid them.
     */
    private final static short LIFECYCLE_MASK = 0x3;
    
    private static Set liveObjects = new HashSet();
    
    /**
     * Lifecycle in bits 0-1, custom flags above; the two are updated separately by setState and
     * setFlag.
     */
    private short state = 0x0;
    
    protected LifecycleObject(){
    }
    
    private boolean trackInstance() {
        liveObjects.add( this );
        return true;
    }
    
    private boolean wasNotTracked(){
        return !liveObjects.remove( this );
    }
    
    private boolean untrackInstance() {
        liveObjects.remove( this );
        return true;
    }
    
    /**
     * Do not extend. LifecycleObjects should do their disposing in releaseInstance() method.
     * */
    @Override
    public final void dispose() {
        if( isDisposed() ){
            return;
        }
        if( isDisposing() ){
            return;
        }
        try {
            // Set before releaseInstance so a re-entrant dispose from inside it returns at the
            // checks above.
            setState( DISPOSING );
            assert wasNotTracked();
            releaseInstance();
        } finally {
            assert trackInstance();
            // In finally so the object ends DISPOSED even when releaseInstance throws; the
            // exception still propagates.
            setState( DISPOSED );
        }
    }
    
    /**
     * This method does actual disposing.
     * */
    protected void releaseInstance() {
        assert untrackInstance();
    }
    
    /**
     * Catches every Throwable, including Errors, and only logs it.
     */
    public void disposeQuietly(){
        try{
            dispose();
        }
        catch( final Throwable exception ){
            DebugLog.logException( exception );
        }
    }
    
    public boolean hasFlag( final int flag ) {
        assert flag != 0x0   : "flag should be in form 0x000010000";
        assert (flag & 0x3) == 0x0  : "flag overlap lifecycle mask";
        // Requires all bits of flag to be set, e.g. state 0x15 with flag 0x14 gives 0x14 == 0x14,
        // true.
        return ( ( state & flag ) == flag  );
    }
    
    private final short getState(){
        return (short)( state & LIFECYCLE_MASK );
    }
    
    @Override
    public void initialize(){
        assert isConstructed();
        setState( INITIALIZED );
    }
    
    public final boolean isConstructed() {
        return ( getState() == CONSTRUCTED );
    }
    
    @Override
    public final boolean isDisposed(){
        short currentState = getState();
        return ( currentState == DISPOSED ) || ( currentState == DISPOSING );
    }
    
    public final boolean isDisposing(){
        return ( getState() == DISPOSING );
    }
    
    public final boolean isInitialized() {
        return ( getState() == INITIALIZED );
    }
    
    public boolean setFlag( final int flag, final boolean set ) {
        assert flag != 0x0   : "flag should be in form 0x000010000";
        assert (flag & 0x3) == 0x0  : "flag overlap lifecycle mask";
        // Clears the bits and then sets them if asked, returning whether the state changed;
        // setting 0x4 on state 0x1 gives 0x5 and true, and setting it again returns false.
        final short original = state;
        state &= ~flag;
        if( set )
            state |= flag;
        return ( original != state );
    }
    
    private final void setState( final short anotherState ){
        assert (anotherState & ~LIFECYCLE_MASK) == 0x0;
        // clear state part and add new one
        state = (short)((state & ~LIFECYCLE_MASK) | anotherState );
    }
}
