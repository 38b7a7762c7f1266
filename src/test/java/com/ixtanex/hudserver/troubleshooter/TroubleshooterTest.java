/*
 * Runs the troubleshooter's main entry point against config files written into a temporary
 * directory and checks what it prints. Before each test, fresh u3.xml, p3.xml, w3.xml and
 * server.properties files are written. A test may overwrite one of them, then calls run with a
 * command. run puts the root option and the directory in front of the arguments and captures
 * standard output.
 */
package com.ixtanex.hudserver.troubleshooter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.AccountProfile;
import server.Address;
import server.UserList;

class TroubleshooterTest {

    @TempDir
    File dir;

    @BeforeEach
    void writeConfig() throws IOException {
        write("u3.xml", "<users><user username=\"bob\" inHUD=\"true\"><extension number=\"101\" device=\"SIP/101\"/></user>"
                + "<user username=\"alice\"><extension number=\"102\" device=\"SIP/102\"/></user></users>");
        write("p3.xml", "<opt><permissions server_id=\"s1\" version=\"1\"><group id=\"g1\" name=\"Sales\">"
                + "<members ext=\"101,102\" server=\"s1\"/><permissions id=\"dial,chat\"/></group></permissions></opt>");
        write("w3.xml", "<w3/>");
        write("server.properties", "instance.serverId=abc\n");
        // The properties sit on a shared singleton; without this reset a test could see an earlier
        // test's server.properties.
        CommandLine.INSTANCE.properties = null;
    }

    private void write(String name, String text) throws IOException {
        Files.writeString(new File(dir, name).toPath(), text);
    }

    private String run(String... args) {
        // argv is "root", the directory, then the given arguments, so run("user", "bob") passes
        // root, the directory, user, bob.
        String[] argv = new String[args.length + 2];
        argv[0] = "root";
        argv[1] = dir.getPath();
        System.arraycopy(args, 0, argv, 2, args.length);
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            TroubleshooterIde.main(argv);
        } finally {
            // Restoring System.out in finally keeps a failing main from leaving output captured
            // for later tests.
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void noCommandDescribesAndRunsEveryCommand() {
        String out = run();
        assertTrue(out.contains("SECTION:permissions check permissions"), out);
        assertTrue(out.contains("SECTION:installation overall check of installation"), out);
        // The escape character must not appear, so the output carries no terminal color codes.
        assertFalse(out.contains("\u001B["), out);
    }

    @Test
    void userPrintsPermissionsOfKnownUserAndFailsUnknownOne() {
        // bob is in group g1 through extension 101, and the group's permissions "dial,chat" must
        // print as [chat, dial].
        assertTrue(run("user", "bob").contains("  bob(101)=>s1:101: [chat, dial]"));
        assertTrue(run("user", "carol").contains("[FAIL] Unknown user \"carol\""));
        assertTrue(run("user", "bob", "carol").contains("[FAIL] Unknown second user \"carol\""));
    }

    @Test
    void permissionsChecksEachFileAndReadsOwnerAndGroupColumns() throws IOException {
        // Deleting w3.xml makes that file's check fail with the "File must exists" message while
        // the other files are still checked.
        new File(dir, "w3.xml").delete();
        String out = run("permissions");
        assertTrue(out.contains("SECTION:Check file: " + new File(dir, "p3.xml").getAbsolutePath()), out);
        assertTrue(out.contains("Owner checked " + System.getProperty("user.name") + "\n"), out);
        assertTrue(out.contains("Checking file " + new File(dir, "w3.xml").getAbsolutePath() + "\n[FAIL] File must exists"), out);
    }

    @Test
    void permissionsReadTheListingOfAPathWithASpace() throws IOException {
        // Moving dir into a subdirectory whose name has a space and writing the config there
        // checks that the owner column is still read for such paths.
        dir = new File(dir, "hud 3.0");
        dir.mkdir();
        writeConfig();
        assertTrue(run("permissions").contains("Owner checked " + System.getProperty("user.name") + "\n"));
    }

    @Test
    void spacedPasswordsAreReportedButNotShown() throws IOException {
        write("u3.xml", "<users><user username=\"bob\" password=\" bobpw\"><extension number=\"101\" device=\"SIP/101\">"
                + "<voicemail box=\"101\" password=\"vmpw \"/></extension></user></users>");
        String out = run("installation");
        assertTrue(out.contains("[FAIL] user \"bob\": password contains extra spaces: \"******\""), out);
        // Neither password may appear in the output; the report shows asterisks instead.
        assertFalse(out.contains("bobpw") || out.contains("vmpw"), out);
    }

    @Test
    void usersKeepTheirPrimaryEmailAndAreFoundByExtension() throws IOException {
        write("u3.xml", "<users><user username=\"bob\"><email type=\"work\">w@x</email><email type=\"primary\">p@x</email>"
                + "<extension number=\"101\" device=\"SIP/101\"/></user></users>");
        run("user", "bob");
        UserList users = CommandLine.INSTANCE.users;
        assertEquals("p@x", users.find("bob").primaryEmail);
        // Adding carol by address must not change lookups by extension: 101 finds bob, while 102,
        // which no user has here, finds nothing.
        users.getOrCreate(new Address("carol@s1"));
        assertEquals(users.find("bob"), users.findByName("101"));
        assertNull(users.findByName("102"));
    }

    @Test
    void equalGroupsHashAlike() {
        AccountProfile a = new AccountProfile();
        AccountProfile b = new AccountProfile();
        a.setServer("g1");
        b.setServer("g1");
        // Two profiles with the same server must be equal and hash alike, so the set keeps only
        // one.
        assertEquals(1, new HashSet<>(Arrays.asList(a, b)).size());
    }

    @Test
    void connectivityReachesTheUpdateServer() throws IOException {
        // Port 0 gets a free local port, and the listening socket lets the connect succeed; port 1
        // below is expected to refuse.
        try (ServerSocket server = new ServerSocket(0)) {
            write("server.properties", "auto-update.client.url=http://127.0.0.1:" + server.getLocalPort() + "/u\n");
            assertTrue(run("connectivity").contains("[ OK ] Connect to 127.0.0.1:" + server.getLocalPort()));
        }
        CommandLine.INSTANCE.properties = null;
        write("server.properties", "auto-update.client.url=http://127.0.0.1:1/u\n");
        assertTrue(run("connectivity").contains("[FAIL] Cannot reach http://127.0.0.1:1/u"));
    }

    @Test
    void installationGoesOnAfterABrokenU3Xml() throws IOException {
        // The truncated u3.xml breaks only its own check; the P3 and W3 checks must still report
        // OK.
        write("u3.xml", "<users><user username=\"bob\"");
        String out = run("installation");
        assertTrue(out.contains("[FAIL] Check U3 XML Structure"), out);
        assertTrue(out.contains("[ OK ] Check P3 XML Structure"), out);
        assertTrue(out.contains("[ OK ] Check W3 XML Structure"), out);
    }
}
