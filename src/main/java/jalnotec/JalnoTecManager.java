/*
 * Holds shared audio state for the tasks: sessions, decode states and queued buffer ids keyed by
 * integer id, a source id map, an id counter and an optional logger.
 */
package jalnotec;

import com.tencent.mobileqq.triton.utils.LogDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class JalnoTecManager {
    public final HashMap<Integer, AudioSession> audioSessions = new HashMap<>();
    public final HashMap<Integer, DecodeState> decodeStates = new HashMap<>();
    public boolean initialized = false;
    public final AtomicInteger idGenerator = new AtomicInteger();
    public final LogDelegate logger;
    public final HashMap<Integer, ArrayList<Integer>> queuedBuffers = new HashMap<>();
    public final HashMap<Integer, Integer> sourceIds = new HashMap<>();

    /**
     * Per-decode progress: the status DecodeTask advances and the ids that new chunks get queued
     * to.
     */
    public final class DecodeState {
        public final ArrayList<Integer> bufferIds = new ArrayList<>();
        public int status = 0;

        public DecodeState() {
        }
    }

    public JalnoTecManager(LogDelegate logDelegate) {
        this.logger = logDelegate;
    }
}
