/*
 * Checks that indexOfEqual returns 0 for a match at the first index and -1 for a miss, so the two
 * stay distinct, and that it finds a null element.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionUtilsTest {

    @Test
    void indexOfEqualTellsAMissFromTheFirstPlace() {
        List list = Arrays.asList("a", null, "b");
        assertEquals(0, CollectionUtils.indexOfEqual(list, "a"));
        assertEquals(2, CollectionUtils.indexOfEqual(list, "b"));
        assertEquals(1, CollectionUtils.indexOfEqual(list, null));
        assertEquals(-1, CollectionUtils.indexOfEqual(list, "c"));
    }
}
