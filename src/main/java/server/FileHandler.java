/*
 * Callback interface that receives a single File to act on.
 */
package server;

import java.io.File;

public interface FileHandler {
    void handle(File file);
}
