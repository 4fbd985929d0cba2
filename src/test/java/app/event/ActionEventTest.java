/*
 * Checks that ActionEvent.dispatch routes by code, 1 to onAccept, 2 to onReject and 3 to onCancel,
 * and that codes 0 and 4 reach no listener method.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionEventTest {
    /**
     * Records each call with the event's source, in arrival order.
     */
    private final List<String> heard = new ArrayList<>();
    private final ActionListener listener = new ActionListener() {
        @Override
        public void onAccept(ActionEvent event) {
            heard.add("accept " + event.getSource());
        }

        @Override
        public void onReject(ActionEvent event) {
            heard.add("reject " + event.getSource());
        }

        @Override
        public void onCancel(ActionEvent event) {
            heard.add("cancel " + event.getSource());
        }
    };

    @Test
    public void eachCodeReachesItsMethod() {
        // Codes 0 to 4 are sent in order, so the exact expected list also proves there was no call
        // for 0 or 4 and no reordering.
        for (int code = 0; code <= 4; code++) {
            new ActionEvent("code" + code, code).dispatch(listener);
        }

        assertEquals(Arrays.asList("accept code1", "reject code2", "cancel code3"), heard);
    }
}
