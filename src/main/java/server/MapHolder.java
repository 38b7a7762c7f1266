/*
 * Holds one static HashMap shared through the class; the private constructor prevents instances.
 */
package server;

import java.util.HashMap;

class MapHolder {

	static final HashMap map = new HashMap();

	private MapHolder() {
		super();
	}

}
