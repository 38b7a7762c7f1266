/*
 * Ordered list of items plus an enabled flag, guarded by Lockable: setEnabled and addItem call
 * checkUnlocked before changing anything.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The builds of the updates XML.
 */
public class ItemContainer extends Lockable
{
    private boolean enabled = true;

    private final List items = new ArrayList();

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        checkUnlocked();
        this.enabled = enabled;
    }

    public List getItems()
    {
        // A read-only view, not a copy, so later addItem calls show through it.
        return Collections.unmodifiableList(items);
    }

    public void addItem(SessionState build)
    {
        checkUnlocked();
        items.add(build);
    }

    public UserSession createEntry(Value key, Version value, Value newValue, Value oldValue, Value comments) {
        return null;
    }
}
