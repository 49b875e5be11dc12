package event;

import java.util.List;
import java.util.Map;

/**
 * One report of the mini-game reporter (dc04): the report table id, its action type and its
 * key/value entries.
 */
public final class ReportEvent {
    public final int tableId;
    public final String actionType;
    public final List<Map.Entry<String, String>> entries;

    public ReportEvent(int tableId, String actionType, List<Map.Entry<String, String>> entries) {
        this.tableId = tableId;
        this.actionType = actionType;
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "ReportEvent{" + tableId + ", " + actionType + ", " + entries + "}";
    }
}
