package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array to list conversion.
 */
public final class ListConverter {
    private ListConverter() {
    }

    /** A new list holding the array's elements in order; empty for an empty array. */
    public static List<String> toList(String[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
