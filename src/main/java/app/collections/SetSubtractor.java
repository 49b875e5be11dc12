/*
 * Returns a new LinkedHashSet holding the elements of src that are not in removeList, in src's
 * iteration order. It works out a removal collection from both arguments and copies src unchanged
 * when that collection is empty.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import app.common.CommonUtil2;
import app.net.CollectionConversions;

public final class SetSubtractor extends CommonUtil2 {
    public static final Set subtract(Set src, ArrayList removeList) {
        Collection tmp = CollectionConversions.toDistinctCollection(removeList, src);
        if (tmp.isEmpty()) {
            return CollectionUtils.toSet(src);
        }
        // For a Set, the code keeps each element whose membership test fails; otherwise it copies
        // src and calls removeAll.
        if (tmp instanceof Set) {
            Set result = new LinkedHashSet<>();
            for (Object elem : src) {
                if (!tmp.contains(elem)) {
                    result.add(elem);
                }
            }
            return result;
        } else {
            Set result = new LinkedHashSet(src);
            result.removeAll(tmp);
            return result;
        }
    }
}
