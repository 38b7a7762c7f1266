/*
 * Bounded cache of up to 32 entries held in one static list, reached through INSTANCE since the
 * constructor is private. Adding to a full list sorts it with OrderComparator, clears and removes
 * the entry that sorts first, then appends the new one.
 */
package server;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DataCache
{
    private static List entries = new LinkedList();
    public static final int MAX_ENTRIES = 32;
    public static final DataCache INSTANCE = new DataCache();

    private DataCache()
    {
    }

    public void addEntry(CacheEntry cacheEntry)
    {
        assert (cacheEntry != null);
        if (entries.size() < MAX_ENTRIES) {
            entries.add(cacheEntry);
        } else {
            // evict the first entry after sorting and drop its data
            Collections.sort(entries, new OrderComparator(this));

            ((CacheEntry)entries.get(0)).clearData();
            entries.remove(0);
            entries.add(cacheEntry);
        }
    }

    public void addIfAbsent(CacheEntry cacheEntry)
    {
        assert (cacheEntry != null);
        // contains uses equals, so addIfAbsent skips an equal entry, while addEntry on its own
        // accepts duplicates.
        if (entries.contains(cacheEntry)) {
            return;
        }

        addEntry(cacheEntry);
    }
}
