/*
 * Troubleshooting task behind the "connectivity" command: it reads auto-update.client.url,
 * resolves its host, opens a TCP connection to it and prints a result line per step. It runs the
 * properties check first when no properties are loaded.
 */
package server;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import com.ixtanex.hudserver.troubleshooter.Troubleshooter;

/**
 * Checks that the hosts named in server.properties can be resolved and reached.
 */
public class NetworkTroubleshooter extends Task {

    public static final TroubleshootCommand CONNECTIVITY_CHECK = new TroubleshootCommand("connectivity") {
        public Task createTask() {
            return new NetworkTroubleshooter();
        }

        public String getDescription() {
            return "- check that the update server can be reached";
        }
    };

    public void execute() {
        if (CommandLine.INSTANCE.properties == null) {
            Troubleshooter.execute(ServerPropertiesCheckTask.propertiesCheck);
        }
        output.printSection("Check connectivity");
        String url = CommandLine.INSTANCE.properties.getProperty("auto-update.client.url");
        if (Strings.isEmpty(url)) {
            output.printResult("No auto-update.client.url to check", false);
            return;
        }
        try {
            URL target = new URL(url);
            int port = target.getPort() < 0 ? target.getDefaultPort() : target.getPort();
            InetAddress address = InetAddress.getByName(target.getHost());
            output.printResult("Resolve " + target.getHost() + " = " + address.getHostAddress(), true);
            Socket socket = new Socket();
            try {
                // Waits at most 5000 milliseconds; the finally closes the socket whether or not
                // the connect succeeded.
                socket.connect(new InetSocketAddress(address, port), 5000);
                output.printResult("Connect to " + target.getHost() + ':' + port, true);
            } finally {
                socket.close();
            }
        } catch (Exception e) {
            output.printResult("Cannot reach " + url + ": " + e, false);
        }
    }
}
