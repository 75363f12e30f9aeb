/*
 * Encodes the wrapped string as UTF-8 with kind 1; length counts bytes, not chars, so "héllo" has
 * 5 chars but gives 6.
 */
package codec;

import java.io.UnsupportedEncodingException;

public final class StringEncoder extends EncodedBytes
{
    public final String text;

    public StringEncoder(String str)
    {
        text = str;
    }

    @Override
    public final void encode() throws UnsupportedEncodingException
    {
        kind = 1;
        data = text.getBytes("UTF-8");
        length = (byte) data.length;
    }
}
