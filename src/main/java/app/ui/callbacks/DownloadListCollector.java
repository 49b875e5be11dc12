/*
 * Plays two roles: as a Function it ignores its argument and returns the saved download list from
 * DownloadTaskStore, and as a DequeFactory it returns a new, empty, insertion-ordered
 * LinkedHashSet.
 */
package app.ui.callbacks;

import java.util.LinkedHashSet;

import app.factory.DequeFactory;
import app.functions.Function;
import app.util.DownloadTaskStore;

public final class DownloadListCollector implements Function, DequeFactory {
    @Override
    public Object apply(Object value) {
        return DownloadTaskStore.loadDownloadList();
    }

    @Override
    public Object create() {
        // A LinkedHashSet drops duplicate elements and keeps insertion order.
        return new LinkedHashSet<>();
    }
}
