/*
 * Holds two lookups with no logic of their own: URL to task id, and task id to filename.
 */
package download.breakpoint;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class FilenameIndex {
    
    @NonNull
    public final HashMap<String, Integer> urlToId = new HashMap<>();

    
    @NonNull
    public final SparseArray<String> idToFilename = new SparseArray<>();
}
