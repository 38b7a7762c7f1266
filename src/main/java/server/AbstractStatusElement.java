/*
 * Response base that always reports itself supported and not hidden, and serializes through the
 * shared VoicemailSerializer instance.
 */
package server;

public abstract class AbstractStatusElement extends Response {
    public Extension box;

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public VoicemailSerializer getSerializer() {
        return VoicemailSerializer.INSTANCE;
    }
}
