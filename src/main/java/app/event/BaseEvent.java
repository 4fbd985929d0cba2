/*
 * Event base class whose subclasses deliver themselves to a listener through dispatch.
 */
package app.event;

import java.util.EventObject;

public abstract class BaseEvent extends EventObject {
    public BaseEvent(Object source) {
        super(source);
    }

    public abstract void dispatch(Object listener);
}
