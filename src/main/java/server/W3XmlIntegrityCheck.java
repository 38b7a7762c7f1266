/*
 * A troubleshooter command described as "check w3.xml integrity". Each createTask call returns a
 * new W3XmlCheckTask, which does the check.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Checks the integrity of the w3.xml file
 */
final class W3XmlIntegrityCheck extends TroubleshootCommand
{
	W3XmlIntegrityCheck (String id)
	{
		super(id);
	}

	public Task createTask()
	{
		return new W3XmlCheckTask ();
	}

	public String getDescription()
	{
		return "check w3.xml integrity";
	}
}
