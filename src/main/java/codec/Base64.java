package codec;

public abstract class Base64 {
    public static final byte[] decodeTable = new byte[128];
    public static final char[] encodeTable = new char[64];

    static {
        int i;
        char c;
        char slot;
        int index = 0;
        while (index < 128) {
            decodeTable[index] = -1;
            index++;
        }
        for (i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) ((char) (i - 65));
        }
        for (c = 'z'; c >= 'a'; c = (char) (c - 1)) {
            decodeTable[c] = (byte) ((char) (c - 71));
        }
        c = '9';
        while (c >= '0') {
            decodeTable[c] = (byte) ((char) (c + 4));
            c = (char) (c - 1);
        }
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        for (c = '\u0000'; c <= '\u0019'; c = (char) (c + 1)) {
            encodeTable[c] = (char) ((char) (c + 65));
        }
        slot = 26;
        for (c = '\u0000'; slot <= '\u0033'; c = (char) (c + 1)) {
            encodeTable[slot] = (char) ((char) (c + 97));
            slot = (char) (slot + 1);
        }
        c = 52;
        slot = 0;
        while (c <= '=') {
            encodeTable[c] = (char) ((char) (slot + 48));
            slot = (char) (slot + 1);
            c = (char) (c + 1);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }
        int remainderBits = bits % 24;
        int groups = bits / 24;
        char[] out = new char[((remainderBits == 0 ? groups : groups + 1) * 4)];
        int outIndex = 0;
        int inIndex = 0;
        int group = 0;
        while (group < groups) {
            byte first = data[inIndex];
            byte second = data[inIndex + 1];
            byte third = data[inIndex + 2];
            inIndex += 3;
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            // Right shifts of negative bytes are sign-extended; the xor clears those bits
            byte firstHigh = (byte) ((first & ~0x7f) == 0 ? first >> 2 : (first >> 2) ^ 192);
            byte secondHigh = (byte) ((second & ~0x7f) == 0 ? second >> 4 : (second >> 4) ^ 240);
            byte thirdHigh = (byte) ((third & ~0x7f) == 0 ? third >> 6 : (third >> 6) ^ 252);
            out[outIndex] = encodeTable[firstHigh];
            out[outIndex + 1] = encodeTable[secondHigh | (firstLow << 4)];
            out[outIndex + 2] = encodeTable[(secondLow << 2) | thirdHigh];
            out[outIndex + 3] = encodeTable[third & 63];
            outIndex += 4;
            group++;
        }
        if (remainderBits == 8) {
            byte first = data[inIndex];
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (byte) ((first & ~0x7f) == 0 ? first >> 2 : (first >> 2) ^ 192);
            out[outIndex] = encodeTable[firstHigh];
            out[outIndex + 1] = encodeTable[firstLow << 4];
            out[outIndex + 2] = '=';
            out[outIndex + 3] = '=';
        } else if (remainderBits == 16) {
            byte first = data[inIndex];
            byte second = data[inIndex + 1];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            byte secondHigh = (byte) ((second & ~0x7f) == 0 ? second >> 4 : (second >> 4) ^ 240);
            byte firstHigh = (byte) ((first & ~0x7f) == 0 ? first >> 2 : (first >> 2) ^ 192);
            out[outIndex] = encodeTable[firstHigh];
            out[outIndex + 1] = encodeTable[secondHigh | (firstLow << 4)];
            out[outIndex + 2] = encodeTable[secondLow << 2];
            out[outIndex + 3] = '=';
        }
        return new String(out);
    }

    public static boolean isBase64Char(char c) {
        return c < 128 && decodeTable[c] != (byte) -1;
    }

    public static byte[] decode(String str) {
        if (str != null) {
            char[] chars = str.toCharArray();
            int length;
            if (chars != null) {
                length = 0;
                // Strip whitespace in place
                for (char c : chars) {
                    if (!(c == ' ' || c == '\r' || c == '\n' || c == '\t')) {
                        chars[length] = c;
                        length++;
                    }
                }
            } else {
                length = 0;
            }
            if (length % 4 != 0) {
                return null;
            }
            int quads = length / 4;
            if (quads == 0) {
                return new byte[0];
            }
            byte[] out = new byte[(quads * 3)];
            int quad = 0;
            int inIndex = 0;
            int outIndex = 0;
            while (quad < quads - 1) {
                char c1 = chars[inIndex];
                if (!isBase64Char(c1)) {
                    return null;
                }
                char c2 = chars[inIndex + 1];
                if (!isBase64Char(c2)) {
                    return null;
                }
                char c3 = chars[inIndex + 2];
                if (!isBase64Char(c3)) {
                    return null;
                }
                char c4 = chars[inIndex + 3];
                if (!isBase64Char(c4)) {
                    return null;
                }
                inIndex += 4;
                byte b1 = decodeTable[c1];
                byte b2 = decodeTable[c2];
                byte b3 = decodeTable[c3];
                byte b4 = decodeTable[c4];
                out[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                out[outIndex + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
                out[outIndex + 2] = (byte) ((b3 << 6) | b4);
                outIndex += 3;
                quad++;
            }
            // The last quad may carry '=' padding
            char c1 = chars[inIndex];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = chars[inIndex + 1];
            if (!isBase64Char(c2)) {
                return null;
            }
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            char c3 = chars[inIndex + 2];
            char c4 = chars[inIndex + 3];
            if (isBase64Char(c3) && isBase64Char(c4)) {
                byte b3 = decodeTable[c3];
                byte b4 = decodeTable[c4];
                out[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                out[outIndex + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
                out[outIndex + 2] = (byte) (b4 | (b3 << 6));
                return out;
            }
            if (c3 == '=' && c4 == '=') {
                if ((b2 & 15) != 0) {
                    return null;
                }
                int copied = quad * 3;
                byte[] result = new byte[(copied + 1)];
                System.arraycopy(out, 0, result, 0, copied);
                result[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                return result;
            }
            if (!isBase64Char(c3)) {
                return null;
            }
            if (c4 == '=') {
                byte b3 = decodeTable[c3];
                if ((b3 & 3) != 0) {
                    return null;
                }
                int copied = quad * 3;
                byte[] result = new byte[(copied + 2)];
                System.arraycopy(out, 0, result, 0, copied);
                result[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                result[outIndex + 1] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
                return result;
            }
            return null;
        }
        return null;
    }
}
