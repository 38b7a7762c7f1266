/*
 * Startup phases, each tied to a level. They are declared alphabetically, not by level (platform
 * 10 is the lowest and showGUI 90 the highest), so ordinal() does not follow level.
 */
package server;

public enum StartupPhase {

    configure(50),
    events(40),
    natives(20),
    platform(10),
    postStart(70),
    services(30),
    showGUI(90),
    update(60);


    public final int level;

    private StartupPhase(int level) {
        this.level = level;
    }
}
