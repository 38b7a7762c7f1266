package server;

/**
 * DefaultStatusBase event that a status request may answer. Not supported and not hidden unless a
 * subclass says so.
 */
public abstract class Response extends DefaultStatusBase {

	public boolean isSupported() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}
}
