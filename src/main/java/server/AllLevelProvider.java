/*
 * Supplies the integer value of Level.ALL, which is Integer.MIN_VALUE, as the level.
 */
package server;

import java.util.logging.Level;

final class AllLevelProvider implements Leveled {
    public int getLevel() {
        return Level.ALL.intValue();
    }
}
