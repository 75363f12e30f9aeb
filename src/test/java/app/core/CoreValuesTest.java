/*
 * Unit checks of three value types: byte counting in ByteLengthFilter, and equals and hashCode of
 * HolidayConfig and PromptMessage.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.text.SpannedString;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreValuesTest {

    @Test
    public void byteLengthFilterCountsNonAsciiAsTwo() {
        // A limit of 10 with 6 ASCII bytes in dest leaves 4, so of three non-ASCII characters
        // needing 6, only the first two are kept.
        ByteLengthFilter filter = new ByteLengthFilter(10);
        SpannedString dest = new SpannedString("abcdef");
        assertEquals("中文", filter.filter("中文字", 0, 3, dest, 6, 6).toString());
        assertEquals("abcd", filter.filter("abcd", 0, 4, dest, 6, 6).toString());
        // dstart 4 to dend 6 frees 2 bytes: 4 remain, plus 6 new gives 10, exactly the limit, so
        // all three characters fit.
        assertEquals("中文字", filter.filter("中文字", 0, 3, dest, 4, 6).toString()); // replaces "ef"
        // A dest already at 11 bytes (6 + 5) has no room left, so even one ASCII character is
        // refused.
        assertEquals("", filter.filter("x", 0, 1, new SpannedString("中文字abcde"), 11, 11).toString());
    }

    @Test
    public void holidayConfigEqualityUsesBothFields() {
        HolidayConfig a = new HolidayConfig(Arrays.asList("2026-10-01"), "2026-09-30");
        assertEquals(a, new HolidayConfig(Arrays.asList("2026-10-01"), "2026-09-30"));
        assertEquals(a.hashCode(), new HolidayConfig(Arrays.asList("2026-10-01"), "2026-09-30").hashCode());
        assertNotEquals(a, new HolidayConfig(Arrays.asList("2026-10-01"), "2026-10-01"));
        assertNotEquals(a, new HolidayConfig(Arrays.asList("2026-10-02"), "2026-09-30"));
    }

    @Test
    public void promptMessageWithoutContentHashes() {
        assertEquals(new login.PromptMessage("t", null, null).hashCode(), new login.PromptMessage("t", null, null).hashCode());
    }
}
