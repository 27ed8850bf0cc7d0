/*
 * Message that pairs an EriliaEventType with an optional payload object, so one event class can
 * carry results of several kinds.
 */
package apps.bkh.erilia.models.event;

public class EriliaEvent {
    Object object;
    EriliaEventType eventType;

    /**
     * Leaves object null, for events that only signal an outcome.
     */
    public EriliaEvent(EriliaEventType type) {
        eventType = type;
    }

    public EriliaEventType getEventType() {
        return eventType;
    }

    public EriliaEvent(Object object, EriliaEventType type) {
        this.object = object;
        this.eventType = type;
    }

    public Object getObject() {
        return object;
    }
}
