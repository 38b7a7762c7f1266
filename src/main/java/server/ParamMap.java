/*
 * A raw HashMap subtype with no added behaviour, used as a named type for parameter maps.
 */
package server;

import java.util.HashMap;

public class ParamMap extends HashMap {

}
