package server;

import java.util.function.Supplier;

/**
 * The service that the update manager asks for the user name and password of an update check.
 */
public interface ServiceListener {

    Supplier<String> primarySource();

    Supplier<String> secondarySource();
}
