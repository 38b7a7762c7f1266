/*
 * A troubleshoot command for checking the structure of u3.xml. Each createTask call returns a new
 * check task, so runs do not share task state.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

final class IntegrityCheckCommand extends TroubleshootCommand {
  IntegrityCheckCommand( final String simpleName )
  {
    super( simpleName );
  }

  public Task createTask() {
    return new U3XmlStructureCheck();
  }

  public String getDescription() {
    return "check u3.xml integrity";
  }
}
