/*
 * Checks that AppUtils preferences are typed by the value passed. putPref stores by the type of
 * its value, and getPref reads with the type of its default, which it also returns for a missing
 * key.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsPrefsTest {

    @Test
    public void prefsAreReadAndWrittenByTheValueType() {
        AppUtils.putPref("s", "text");
        AppUtils.putPref("i", 7);
        AppUtils.putPref("b", true);
        AppUtils.putPref("f", 1.5f);
        AppUtils.putPref("l", 9L);

        assertEquals("text", AppUtils.getPref("", "s"));
        assertEquals(7, AppUtils.getPref(0, "i"));
        assertEquals(true, AppUtils.getPref(false, "b"));
        assertEquals(1.5f, AppUtils.getPref(0f, "f"));
        assertEquals(9L, AppUtils.getPref(0L, "l"));
        assertEquals(-1, AppUtils.getPref(-1, "missing"));
    }

    @Test
    public void otherTypesAreRefusedAndNothingIsWritten() {
        // A Double is refused for both writing and reading, and the refused write leaves no key
        // behind.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.putPref("d", 2.0d));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.getPref(2.0d, "d"));
        assertFalse(AppUtils.prefs.contains("d"));
    }
}
