package server;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Loads properties from wiki.conf in the configuration directory and builds help links by adding
 * the page to a fixed help base.
 */
public class WikiConfig {

	final Properties properties = new Properties();

	public WikiConfig( Environment host ) {
		File file = host.getConfigDirectory().resolveFile( "wiki.conf" ); //$NON-NLS-1$
		// Any failure, such as a missing file, is logged, and loading goes no further.
		try {
			properties.load( new FileInputStream(file) );
		} catch( Exception e ) {
			DebugLog.logException(e);
		}
	}
	
	public String helpUrl( String page, String lang ) {
		return "http://help.vendor.example/HUD/" + page; //$NON-NLS-1$
	}

}
