package server;

import java.lang.reflect.Array;

/**
 * Array helpers.
 */
final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * A new array of the same component type holding array's elements from index from on, then
     * element.
     */
    static Object[] append(Object[] array, int from, Object element) {
        int length = array.length - from;
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), length + 1);
        System.arraycopy(array, from, result, 0, length);
        result[length] = element;
        return result;
    }
}
