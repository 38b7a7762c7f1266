/*
 * Build identity constants; NAME is computed once at class load by resolveBranchName, which tests
 * the fixed tag against several prefixes.
 */
package server;

public class BuildInfo {
	public static final String NAME = resolveBranchName();

	private static String resolveBranchName() {
		String prefix = "HUD_3_0_";
		String tag = "M1.1";
		if (tag.startsWith(prefix)) {
			return tag.substring(prefix.length());
		}
		String headTag = "HEAD";
		if (tag.equals(headTag)) {
			return "ALPHA";
		}
		String betaPrefix1 = "GA";
		if (tag.startsWith(betaPrefix1)) {
			return tag;
		}
		// With tag "M1.1", the HUD_3_0_, HEAD and GA tests fail, so this test matches and "M1.1"
		// is returned.
		String betaPrefix2 = "M1.1";
		String betaPrefix3 = "M1";
		if ((tag.startsWith(betaPrefix2)) || (tag.startsWith(betaPrefix3))) {
			return "M1.1";
		}
		return "ALPHA";
	}

	public static final String BUILD_ID = "build_20090417_1937_003012";

	public static final String VERSION = "M1.1";
}
