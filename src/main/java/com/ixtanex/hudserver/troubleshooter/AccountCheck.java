/*
 * Holds the shared "user" command, which creates instances of this task.
 */
package com.ixtanex.hudserver.troubleshooter;

public class AccountCheck extends Task {

    public static final TroubleshootCommand userCommand = new UserCommand("user");

    public void execute() {
        assert false;
    }
}
