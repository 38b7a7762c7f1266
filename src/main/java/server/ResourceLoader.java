/*
 * Keeps the directory given at construction; load takes a URL and a state listener.
 */
package server;

import java.io.File;
import java.net.URL;

public class ResourceLoader {

    private final File directory;
    private Thread thread;

    public ResourceLoader(File directory) {
        this.directory = directory;
    }

    public void load(URL url, StateListener listener) {
    }
}
