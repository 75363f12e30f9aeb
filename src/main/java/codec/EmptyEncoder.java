/*
 * Encodes nothing: kind 2, an empty data array and length 0.
 */
package codec;

public final class EmptyEncoder extends EncodedBytes
{
    @Override
    public final void encode()
    {
        kind = 2;
        data = new byte[0];
        length = 0;
    }
}
