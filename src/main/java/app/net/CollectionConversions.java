package app.net;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Collection helpers for set operations.
 */
public final class CollectionConversions {
    private CollectionConversions() {
    }

    /**
     * The elements in a form that answers contains() quickly for an operation against source: a
     * set as it is, a hash set copy when source is large enough for lookups to matter.
     */
    public static Collection toDistinctCollection(Collection elements, Collection source) {
        if (elements instanceof Set) {
            return elements;
        }
        if (source != null && source.size() < 2) {
            return elements;
        }
        return new HashSet(elements);
    }
}
