package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns an array (e.g. the field names of a SignFields annotation) into a List in the same order.
 */
public final class ListConverter {
    private ListConverter() {
    }

    public static <T> List<T> toList(T[] array) {
        if (array == null || array.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(array));
    }
}
