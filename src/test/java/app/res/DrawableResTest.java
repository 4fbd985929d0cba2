/*
 * Uses reflection over DrawableRes's static int fields and checks that each one equals the
 * R.drawable field of the same name and resolves back to that name as a resource entry.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class DrawableResTest {
    @Test
    public void eachIdEqualsTheGeneratedIdOfItsName() throws ReflectiveOperationException {
        int checked = 0;
        for (Field field : DrawableRes.class.getDeclaredFields()) {
            // Only static int fields are ids; any other field is skipped and not counted.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            int id = field.getInt(null);
            assertEquals(name, R.drawable.class.getField(name).getInt(null), id);
            assertEquals(name, RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
            checked++;
        }
        // Thirteen ids must be found, so an id removed from DrawableRes fails the test even though
        // the loop itself would pass.
        assertEquals(13, checked);
    }
}
