/*
 * Singleton voicemail serializer at version 0 that creates a new ExtensionHandler on each create
 * call and describes itself by name.
 */
package server;

public class VoicemailBoxChanged extends VoicemailSerializer
{
    public static final VoicemailBoxChanged INSTANCE = new VoicemailBoxChanged();

    @Override
    public int getVersion() { return 0; }

    @Override
    public ExtensionHandler create() { return new ExtensionHandler(); }

    @Override
    public String describe() { return "VoicemailBoxChanged"; }
}
