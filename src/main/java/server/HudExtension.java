/*
 * Event extension for the hud namespace that delivers each dispatched event by calling the
 * target's receive; dispatch casts the target to HudClient, so any other target type throws
 * ClassCastException.
 */
package server;

public class HudExtension extends EventExtension {

    public HudExtension(Element e) {
        super(e);
    }

    private static final TypedName hudNamespace = new TypedName("urn:com.ixtanex:hud", null);
    public static final ProviderRegistry hudProvider = new HudExtensionProvider(hudNamespace);

    protected void deliver(HudClient target, HtEvent event) {
        target.receive(event);
    }

    @Override
    protected void dispatch(EventTarget target, HtEvent event) {
        deliver((HudClient) target, event);
    }
}
