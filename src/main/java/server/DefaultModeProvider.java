/*
 * A roster store that reports the default category and adds nothing else.
 */
package server;

/**
 * Default impl
 */
public class DefaultModeProvider extends RosterStore {
    @Override
    public Category getCategory() {
        return Category.DEFAULT;
    }

}
