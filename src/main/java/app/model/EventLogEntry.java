package app.model;

/**
 * One analytics event waiting in EventLogBuffer; serialized to JSON when the batch is sent.
 */
public final class EventLogEntry {
}
