package codec;

import java.io.UnsupportedEncodingException;

/**
 * Subclasses fill kind, length and data only when encode is called.
 */
public abstract class EncodedBytes
{
    public byte kind;   // 1=String, 2=Empty
    public byte length; // byte length if String
    public byte[] data;

    /** Encode the backing value into kind/length/data, or throw UnsupportedEncoding. */
    public abstract void encode() throws UnsupportedEncodingException;
}
