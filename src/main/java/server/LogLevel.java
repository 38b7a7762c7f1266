/*
 * Exposes Level's protected constructor so that levels with any name and value can be created.
 */
package server;

import java.util.logging.Level;

public class LogLevel extends Level {

    public LogLevel(String name, int value) {
        super(name, value);
    }

}
