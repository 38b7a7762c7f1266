/*
 * Runnable that first copies the source file to the target, replacing any existing target, then
 * overwrites the source with the given bytes encrypted through CipherConfig's shared cipher. Copy
 * and preparation failures are only logged and do not stop the encrypted write; a null target
 * skips the copy step.
 */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;

import javax.crypto.CipherOutputStream;

final class FileCopyTask implements Runnable {

    final File target;

    final File source;

    final byte[] data;

    FileCopyTask(File targetFile, File sourceFile, byte[] data) {
        this.target = targetFile;
        this.source = sourceFile;
        this.data = data;
    }

    @Override
    public void run() {
        if (target != null) {
            if (target.exists()) {
                // The old target is removed first, so when the source is missing or the copy fails
                // no earlier target content remains.
                target.delete();
            }

            try {
                if (source.exists()) {
                    if (!FileUtils.copyFile(source, target))
                        throw new IOException("cannot copy " + source + " to " + target);
                }
                else {
                    DebugLog.log(Level.SEVERE, "cannot copy [" + source.getAbsolutePath() +
                        "] to [" + target.getAbsolutePath() + "] because cannot find the first file");
                }
            }
            catch (IOException ioe) {
                DebugLog.logException(ioe);
            }
        }

        try {
            // A failure here is only logged; the write below still runs.
            CipherConfig.prepare(source);
        }
        catch (IOException ioe) {
            DebugLog.logException(ioe);
        }

        try {
            // The shared cipher is reset before use so the stream starts from a fresh cipher
            // state, and reset again if writing fails.
            CipherConfig.resetCipher();
            OutputStream fileStream = new FileOutputStream(source);
            CipherOutputStream stream = new CipherOutputStream(fileStream, CipherConfig.cipher);
            stream.write(data);
            // Closing the CipherOutputStream finishes the cipher, writing its final block, and
            // closes the file stream.
            stream.close();
        }
        catch (IOException ioe) {
            CipherConfig.resetCipher();
            DebugLog.logException(ioe);
        }
    }
}
