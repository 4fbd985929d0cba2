/*
 * Listener with one callback per ActionEvent outcome: accept, reject, cancel.
 */
package app.event;

import java.util.EventListener;

public interface ActionListener extends EventListener {
    void onAccept(ActionEvent event);

    void onReject(ActionEvent event);

    void onCancel(ActionEvent event);
}
