package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IterableUtil {
    private IterableUtil() {
    }

    /** Adds every element of src to dest and returns dest. */
    public static <T, C extends Collection<? super T>> C copyTo(Iterable<? extends T> src, C dest) {
        for (T item : src) {
            dest.add(item);
        }
        return dest;
    }

    /** A new list with the elements of src in iteration order. */
    public static <T> List<T> copyToList(Iterable<? extends T> src) {
        return copyTo(src, new ArrayList<T>());
    }
}
