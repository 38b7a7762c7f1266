/*
 * Base for tasks that compare one file's permission string, owner and group with expected values
 * from the subclass, by running ls and splitting its output on spaces. execute prints a section
 * header and then calls checkFile, which reports each comparison through the inherited logger. A
 * missing file is reported and the listing is skipped.
 */
package com.ixtanex.hudserver.troubleshooter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public abstract class FileCheck extends Task {
    public abstract File getFile();

    public abstract String getOwner();

    public abstract String getGroup();

    public abstract String getPermission();

    public abstract boolean isExistenceRequired();

    public void execute() {
        output.printSection("Check file: " + getFile().getAbsolutePath());
        checkFile(getFile(), isExistenceRequired());
    }

    /**
     * Check file against predefined parameters.
     *
     * @param file File to check.
     * @return true if the file exists and its listing was checked.
     */
    protected boolean checkFile(File file, boolean existenceRequired) {
        Process process;

        output.printResult("Checking file " + file.getAbsolutePath(), true);

        if (existenceRequired)
            output.printResult("File must exists ", file.exists());

        // A missing file is reported as OK here; only the existence line above, printed when
        // existence is required, marks it as a failure.
        if (!file.exists()) {
            output.printResult("No file to check anything else", true);
            return false;
        } else {

            try {
                // The -d option lists the directory entry itself instead of its contents, so both
                // branches yield a single line.
                if (file.isDirectory()) {
                    process = Runtime.getRuntime().exec(new String[] {"ls", "-dla", file.getAbsolutePath()});
                } else {
                    process = Runtime.getRuntime().exec(new String[] {"ls", "-la", file.getAbsolutePath()});
                }

                InputStream is = process.getInputStream();
                int i = is.read();
                String listing = "";
                while (i != -1) {
                    listing += (char) i;
                    i = is.read();
                }

                // Example: "-rw-r--r-- 1 owner group 120 ..." puts the mode in tokens[0], the
                // owner in tokens[2] and the group in tokens[3]; runs of spaces yield no empty
                // tokens.
                StringTokenizer st = new StringTokenizer(listing, " ");
                String[] tokens = new String[9];
                int c = 0;
                while (st.hasMoreTokens()) {
                    tokens[c] = st.nextToken();
                    c++;
                    // The array grows by one slot each time it fills, from 9 to 10 to 11, so long
                    // listings never overflow it.
                    if (c >= tokens.length) {
                        String[] t = new String[c + 1];
                        System.arraycopy(tokens, 0, t, 0, tokens.length);
                        tokens = t;
                    }
                }

                String permission = tokens[0];
                String owner = tokens[2];
                String group = tokens[3];

                // Each check is an exact string match against the subclass's expected value.
                output.printResult("Permission checked " + permission, getPermission().equals(permission));
                output.printResult("Groupe checked " + group, getGroup().equals(group));
                output.printResult("Owner checked " + owner, getOwner().equals(owner));
                return true;
            } catch (IOException e) {
                output.printResult("Exception " + e.getMessage(), false);
                return false;
            }
        }
    }
}
