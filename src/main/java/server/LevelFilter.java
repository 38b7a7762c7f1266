/*
 * A filter with a numeric level and a test that decides whether a TimedEvent passes.
 */
package server;

public interface LevelFilter {

    int getLevel();

    boolean accepts(TimedEvent event);

}
