/*
 * An InputFilter that caps text at maxBytes units, where each char below 128 counts as one and
 * every other char as two. Android calls filter with the replacement source and the current dest.
 * The method returns source unchanged when the total fits, and otherwise returns the longest
 * prefix of source that fits.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public final class ByteLengthFilter implements InputFilter {
    public final int maxBytes;

    public ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dest, "dest");

        // ASCII counts as one unit, any other character as two
        int dlen = 0;
        // dest is counted without the range from dstart to dend that is being replaced.
        for (int i = 0; i < dest.toString().length(); i++) {
            if (i >= dstart && i < dend) continue;
            int tmp = (int) dest.toString().charAt(i);
            if (tmp < 128) {
                dlen++;
            } else {
                dlen += 2;
            }
        }
        int slen = 0;
        for (int i = 0; i < source.toString().length(); i++) {
            int tmp = (int) source.toString().charAt(i);
            if (tmp < 128) {
                slen++;
            } else {
                slen += 2;
            }
        }

        // Example: with maxBytes 10, dest "abcd" (4) and a source of four CJK chars (8), the total
        // 12 is over 10. remain starts at 6, three chars fit and the fourth stops the loop, so
        // three chars are kept. Returning source means the input is accepted as typed.
        if ((dlen + slen) > maxBytes) {
            StringBuilder sb = new StringBuilder("");
            int remain = maxBytes - dlen;
            // An empty source against an over-full dest yields an empty builder, which inserts
            // nothing.
            if (TextUtils.isEmpty(source)) return sb;
            int sourceLength = source.length();

            for (int i = 0; i < sourceLength; i++) {
                int tmp = (int) source.charAt(i);
                if (tmp < 128) {
                    remain--;
                } else {
                    remain -= 2;
                }
                if (remain >= 0) {
                    sb.append(source.charAt(i));
                } else {
                    break;
                }
            }
            return sb;
        }
        return source;
    }
}
