package server;

/**
 * The command a ScriptNameFilter belongs to; the filter only keeps it.
 */
class MailCommand {
}
