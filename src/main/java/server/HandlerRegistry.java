/*
 * Holds a single shared static HashMap; the private constructor blocks instances.
 */
package server;

import java.util.HashMap;
import java.util.Map;

class HandlerRegistry
{

    private HandlerRegistry()
    {
    }

    static final Map CACHE = new HashMap();
}
