package com.ixtanex.hudserver.troubleshooter;

/**
 * A named check that can be run from the command line, producing a fresh Task per run.
 */
public abstract class TroubleshootCommand {

    /**
     * Name of the command
     */
    String name;

    public TroubleshootCommand(String name) {
        this.name = name;
    }

    /**
     * Creates a task to be executed for the command.
     *
     * @return Task to be executed
     */
    public abstract Task createTask();

    public String describe() {
        return name + " " + getDescription();
    }

    /**
     * @return command description.
     */
    public abstract String getDescription();
}
