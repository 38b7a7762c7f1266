package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.logging.Level;

/**
 * 
 * Parameters
 *
 * 0.) The String to URL Encode
 */
public class UrlEncodeFunction extends AbstractScriptFunction {

	@Override
	public Value applyVarargs( Value... parameters ) {
		String untranslated = parameters[0].asString();
		String translated = null;

		try {
			// URLEncoder writes a space as '+' and a literal plus as %2B, so the replace only
			// changes spaces.
			translated = URLEncoder.encode( untranslated, "UTF-8" /* not localized*/); //$NON-NLS-1$
			// Spaces are written as %20 instead of +
			translated = Strings.replace( translated, "+", "%20" ); //$NON-NLS-1$  //$NON-NLS-2$
		} catch( UnsupportedEncodingException e ) {
			// On failure translated stays null, and that null is what fromString receives.
			DebugLog.log( Level.SEVERE, "Couldn't encode this string:" + untranslated );  //$NON-NLS-1$
		}

		return Value.fromString( translated );	}

	@Override
	public String getName() {
		return "url-encode"; //$NON-NLS-1$
	}

}
