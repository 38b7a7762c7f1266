package server;

/**
 * Callbacks for single element additions and removals, and for clearing everything at once.
 */
public interface Listener {


    void onAdded(Element t);


    void onRemoved(Element t);

    void onCleared();
}
