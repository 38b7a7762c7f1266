/*
 * Turns the generic start and stop phase callbacks into one overridable hook per StartupPhase.
 * startPhase and stopPhase are final and only dispatch. A subclass overrides just the hooks it
 * needs and inherits empty bodies for the rest.
 */
package server;

public abstract class BaseComponent extends LifecycleBase {

    /**
     * Exactly one hook runs per call, then the method returns. A phase not matched below falls
     * through to assert false, which fails only when assertions are enabled and otherwise does
     * nothing.
     */
    @Override
    public final void startPhase(StartupPhase phase) {
        if(phase == StartupPhase.platform) {
            onPlatform();
            return  ;
        }
        if(phase == StartupPhase.natives) {
            onNatives();
            return  ;
        }
        if(phase == StartupPhase.services) {
            onServices();
            return;
        }
        if(phase == StartupPhase.events) {
            onEvents();
            return;
        }
        if(phase == StartupPhase.configure) {
            onConfigure();
            return;
        }
        if(phase == StartupPhase.update) {
            onUpdate();
            return;
        }
        if(phase == StartupPhase.postStart) {
            onPostStart();
            return;
        }
        if(phase == StartupPhase.showGUI) {
            onShowGui();
            return;
        }
        assert false;
    }

    /**
     * Default start hooks have empty bodies, so leaving one out is harmless.
     */
    protected void onConfigure() {

    }

    protected void onEvents() {

    }

    protected void onNatives() {

    }

    protected void onPlatform() {

    }

    protected void onPostStart() {

    }

    protected void onServices() {

    }

    protected void onShowGui() {

    }

    protected void onUpdate() {

    }

    /**
     * Mirrors startPhase, pairing each phase with its stop hook in the same way. An unmatched
     * phase again reaches the assert.
     */
    @Override
    public final void stopPhase(StartupPhase phase) {
        if(phase == StartupPhase.platform) {
            onPlatformStop();
            return;
        }
        if(phase == StartupPhase.natives) {
            onNativesStop();
            return;
        }
        if(phase == StartupPhase.services) {
            onServicesStop();
            return;
        }
        if(phase == StartupPhase.events) {
            onEventsStop();
            return;
        }
        if(phase == StartupPhase.configure) {
            onConfigureStop();
            return;
        }
        if(phase == StartupPhase.update) {
            onUpdateStop();
            return;
        }
        if(phase == StartupPhase.postStart) {
            onPostStartStop();
            return;
        }
        if(phase == StartupPhase.showGUI) {
            onShowGuiStop();
            return;
        }
        assert false;
    }

    /**
     * Default stop hooks also have empty bodies.
     */
    protected void onConfigureStop() {

    }

    protected void onEventsStop() {

    }

    protected void onNativesStop() {

    }

    protected void onPlatformStop() {

    }

    protected void onPostStartStop() {

    }

    protected void onServicesStop() {

    }

    protected void onServicesRelease() {

    }

    protected void onShowGuiStop() {

    }

    protected void onUpdateStop() {

    }

}
