package app.collections;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Small list and set helpers.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The element at index, or null when index is outside the list. */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /** A new LinkedHashSet holding the elements of src in its iteration order. */
    public static Set toSet(Set src) {
        return new LinkedHashSet(src);
    }
}
