package app.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests one permission at a time for the mini-game runtime.
 */
public final class PermissionRequester {

    /**
     * State of one permission request: whether it is still pending, whether it was denied, and
     * who waits for the answer. Guarded by the object's own lock.
     */
    public static final class RequestState {
        public boolean requesting;
        public boolean denied;
        public final List<PermissionListener> listeners = new ArrayList<>();
    }
}
