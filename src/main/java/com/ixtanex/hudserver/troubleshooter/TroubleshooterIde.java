package com.ixtanex.hudserver.troubleshooter;

/**
 * HUD Platform Troubleshooter for running with IDE.
 */
public class TroubleshooterIde extends Troubleshooter {

    /**
     * Same run as Troubleshooter, but with colors off so output holds no escape sequences.
     */
    public static void main(String[] args) {
        ConsoleLogger.colorEnabled = false;
        run(args);
    }
}
