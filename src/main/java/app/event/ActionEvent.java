/*
 * Event carrying a numeric type code that routes itself to the matching ActionListener callback;
 * dispatch casts the listener, so it must be an ActionListener.
 */
package app.event;

public class ActionEvent extends BaseEvent {
    protected int eventType;

    public ActionEvent(Object source, int eventType) {
        super(source);
        this.eventType = eventType;
    }

    @Override
    public void dispatch(Object listener) {
        // Codes 1, 2 and 3 call onAccept, onReject and onCancel; any other code calls nothing.
        switch (this.eventType) {
            case 1:
                ((ActionListener) listener).onAccept(this);
                break;
            case 2:
                ((ActionListener) listener).onReject(this);
                break;
            case 3:
                ((ActionListener) listener).onCancel(this);
                break;
        }

    }
}
