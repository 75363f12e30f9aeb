/*
 * Checks that Base64.decode turns a padded final group into its two bytes and returns null when a
 * character outside the alphabet appears.
 */
package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Base64Test {

    @Test
    public void paddedLastGroupDecodesAndABadThirdCharacterGivesNull() {
        assertArrayEquals(new byte[] {'A', 'B'}, Base64.decode("QUI="));
        assertNull(Base64.decode("QU\u00e9="));
    }
}
