/*
 * Base for troubleshooter tasks, each holding its own console logger for output.
 */
package com.ixtanex.hudserver.troubleshooter;

public abstract class Task {

    protected final ConsoleLogger output = new ConsoleLogger();

    public abstract void execute();

}
