/*
 * Troubleshooting task that prints one user's permission index. It runs two XML structure checks
 * and reads the user and an optional second user from the command line. It stops with a failed
 * result for an unknown name, and otherwise prints each entry of the index built for the pair.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import com.ixtanex.hudserver.troubleshooter.Troubleshooter;

import java.util.Map;
import java.util.Set;

public class UserTroubleshooter extends Task
{
	public static final TroubleshootCommand USER_CHECK = new CheckUserCommand("user");

	@Override
	public void execute()
	{
		Troubleshooter.execute(U3XmlStructureCheck.U3_CHECK);
		Troubleshooter.execute(P3XmlCheck.P3_CHECK);
		String userName = CommandLine.INSTANCE.getSecondArg();
		String otherUser = CommandLine.INSTANCE.getThirdArg();
		UserRecord user = CommandLine.INSTANCE.users.find(userName);
		if (user == null)
		{
			output.printResult("Unknown user \"" + userName + '"', false);
			return;
		}

		// A missing third argument gives a null second record that is passed on; a named but
		// unknown second user stops the task.
		UserRecord otherRecord = otherUser == null ? null : CommandLine.INSTANCE.users.find(otherUser);
		if (otherUser != null && otherRecord == null)
		{
			output.printResult("Unknown second user \"" + otherUser + '"', false);
			return;
		}

		Map map = CommandLine.INSTANCE.permissions.buildIndex(user, otherRecord);
		// For user part "u1" and extension 100, each line reads "  u1(100)=>key: value".
		final String prefix = "  " + user.address.user + '(' + user.extension.number + ")=>";
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
		{
			output.println(prefix + entry.getKey() + ": " + entry.getValue());
		}
	}
}
