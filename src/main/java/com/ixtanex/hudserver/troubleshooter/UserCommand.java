/*
 * Command that creates a fresh AccountCheck task on each call and describes its username argument.
 */
package com.ixtanex.hudserver.troubleshooter;

final class UserCommand extends TroubleshootCommand {

    UserCommand(String name) {
        super(name);
    }

    public Task createTask() {
        return new AccountCheck();
    }

    public String getDescription() {
        return name + " [username] - check problems with account";
    }

}
