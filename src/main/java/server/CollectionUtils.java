/*
 * Static helpers over raw collections: order-sensitive comparison, lookup by equality, building
 * sets, indexed access that returns null instead of throwing, sorted copies and unboxing lists of
 * Integer. Null arguments are ruled out by assertions rather than handled.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils extends BaseUtils {

    /**
     * Compares element by element in iteration order, so [1, 2] and [2, 1] differ, and a null
     * matches only another null. Sizes are checked first, so the second iterator never runs out
     * before the first.
     */
    public static boolean sameElements(Collection a, Collection b) {
        assert a != null && b != null;
        if (a.size() != b.size()) {
            return false;
        }

        final Iterator aIterator = a.iterator();
        final Iterator bIterator = b.iterator();
        while (aIterator.hasNext()) {
            assert bIterator.hasNext();
            final Object aObj = aIterator.next();
            final Object bObject = bIterator.next();
            if (aObj == null || bObject == null) {
                if (aObj != bObject) {
                    return false;
                }
                continue;
            }
            if (!aObj.equals(bObject)) {
                return false;
            }
        }

        return true;
    }

    public static int indexOfEqual(List l, Object obj) {
        assert l != null;
        if (obj == null) {
            return l.indexOf(null);
        }
        // Finds the first element equal by ObjectUtils.equals, then asks the list for that
        // element's position; -1 when none matches.
        for (Object o : l) {
            if (ObjectUtils.equals(o, obj)) {
                return l.indexOf(o);
            }
        }

        return -1;
    }

    public static boolean isEmptyOrNull(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Duplicate items collapse, so setOf("a", "a") has one element.
     */
    public final static Set setOf(String... items) {
        assert items != null;
        final Set result = new HashSet();
        for (String item : items) {
            result.add(item);
        }

        return result;
    }

    public final static Set setOfValues(Value... items) {
        assert items != null;
        final Set result = new HashSet();
        for (Value item : items) {
            result.add(item);
        }

        return result;
    }

    /**
     * Wraps the map in a checked map for the given key and value types.
     */
    public static Map typedMap(Map map, Class keyType, Class valueType) {
        return Collections.checkedMap(map, keyType, valueType);
    }

    /**
     * Any index outside 0 to size - 1 gives null instead of throwing; a stored null also gives
     * null.
     */
    public static Object getOrNull(List list, int n) {
        assert list != null;
        if (n < 0) {
            return null;
        }
        return n < list.size() ? list.get(n) : null;
    }

    /**
     * The input collection is left unchanged; only the new list is sorted.
     */
    public static List sortedCopy(Collection collection, Comparator comparator) {
        assert collection != null;
        assert comparator != null;
        final ArrayList result = new ArrayList(collection);
        Collections.sort(result, comparator);
        return result;
    }

    /**
     * Each element must be an Integer: a null element throws NullPointerException and any other
     * type throws ClassCastException.
     */
    public static int[] toIntArray(List list) {
        assert list != null;
        final int size = list.size();
        final int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = ((Integer) list.get(i)).intValue();
        }
        return result;
    }
}
