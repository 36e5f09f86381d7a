/*
 * Decodes standard Base64 (A–Z, a–z, 0–9, + and /, with = as pad) into bytes using a lookup table
 * that the static initializer fills once. decodeBytes first removes every byte that
 * stripInvalidChars and isValidBase64Char reject. It then turns each four-character group into up
 * to three bytes, with the output size fixed in advance from the group count and the trailing
 * pads.
 */
package com.obnedex.pbk.utils;

public class Base64Codec {

    /**
     * pad used in base64.
     */
    private static final byte PAD = (byte)'=';
    static final byte[] lineBreakBytes = "\r\n".getBytes();

    /**
     * Decode table for converting base64 bytes to 6bit bytes
     */
    private static byte[] decodeTable = new byte[255];

    /**
     * Encode table for converting 6bit values to base64 bytes
     */
    private static byte[] encodeTable = new byte[64];

    /**
     * initialize the tables for conversion
     */
    static {
        // The decode table starts with -1 at every index so any byte outside the alphabet is
        // rejected. Letters, digits, + and / then receive their 6-bit values 0 to 63; for example
        // a maps to 26 and 0 maps to 52.
        int i;

        for (i = 0; i < 0xff; i++) {
            Base64Codec.decodeTable[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            Base64Codec.decodeTable[i] = (byte)(i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            Base64Codec.decodeTable[i] = (byte)(i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            Base64Codec.decodeTable[i] = (byte)(i - '0' + 52);
        }

        Base64Codec.decodeTable['+'] = 62;
        Base64Codec.decodeTable['/'] = 63;

        // The encode table is the inverse mapping, from index 0 to 63 back to the alphabet
        // character.
        for (i = 0; i <= 25; i++) {
            Base64Codec.encodeTable[i] = (byte)('A' + i);
        }

        for (i = 26; i <= 51; i++) {
            Base64Codec.encodeTable[i] = (byte)('a' + i - 26);
        }

        for (i = 52; i <= 61; i++) {
            Base64Codec.encodeTable[i] = (byte)('0' + i - 52);
        }

        Base64Codec.encodeTable[62] = '+';
        Base64Codec.encodeTable[63] = '/';
    }

    /**
     * Base64 decoding, convert a Base64 string to its corresponding byte[]
     *
     * @param pArrayOctet
     *            a byte array
     * @return a decoded byte[]
     */
    public static byte[] decode(byte[] pArrayOctet) {
        return Base64Codec.decodeBytes(pArrayOctet);
    }

    /**
     * Converts a byte array of base64 string to 8-bit array
     *
     * @return array of bytes (8bit)
     */
    public static byte[] decodeBytes(byte encoded[]) {
        // Stripping comes first, so line breaks and other non-alphabet bytes never count toward
        // the groups or the output size.
        encoded = Base64Codec.stripInvalidChars(encoded);
        if (encoded.length == 0) {
            return new byte[0];
        }
        // Only whole four-character groups are decoded; one to three leftover characters are
        // ignored.
        int numGroups = encoded.length / 4;

        int realLength = encoded.length;

        // Counting trailing pads fixes the output size; input made only of pads returns an empty
        // array.
        while (encoded[realLength - 1] == Base64Codec.PAD) {
            realLength--;
            if (realLength == 0) {
                return new byte[0];
            }
        }

        // Each group yields three bytes less one per pad, which equals realLength minus numGroups:
        // eight characters with one pad give 7 - 2 = 5 bytes.
        byte[] ret = new byte[realLength - numGroups];

        int inCursor = 0;
        int outCursor = 0;

        for (int i = 0; i < numGroups; i++) {
            byte inOctet0 = encoded[inCursor++];
            byte inOctet1 = encoded[inCursor++];
            byte inOctet2 = encoded[inCursor++];
            byte inOctet3 = encoded[inCursor++];

            byte decodeOctet0 = Base64Codec.decodeTable[inOctet0];
            byte decodeOctet1 = Base64Codec.decodeTable[inOctet1];
            byte decodeOctet2 = Base64Codec.decodeTable[inOctet2];
            byte decodeOctet3 = Base64Codec.decodeTable[inOctet3];

            // A pad in the third slot leaves 12 bits and so one byte; a pad only in the fourth
            // slot leaves 18 bits and so two bytes.
            if (inOctet2 == Base64Codec.PAD || inOctet3 == Base64Codec.PAD) {
                if (inOctet2 == Base64Codec.PAD) {
                    // The first byte takes all six bits of the first character and the top two
                    // bits of the second.
                    byte outOctet0 = (byte)((decodeOctet0 << 2)
                            | decodeOctet1 >> 4);
                    ret[outCursor] = outOctet0;
                }
                else if (inOctet3 == Base64Codec.PAD) {

                    byte outOctet0 = (byte)((decodeOctet0 << 2)
                            | decodeOctet1 >> 4);
                    // The second byte joins the low four bits of the second character with the top
                    // four bits of the third.
                    byte outOctet1 = (byte)(((decodeOctet1 & 0xf) << 4)
                            | (decodeOctet2 >> 2 & 0xf));
                    ret[outCursor] = outOctet0;
                    ret[outCursor + 1] = outOctet1;
                }
            }
            else {

                byte outOctet0 = (byte)((decodeOctet0 << 2)
                        | decodeOctet1 >> 4);
                byte outOctet1 = (byte)(((decodeOctet1 & 0xf) << 4) | (decodeOctet2 >> 2 & 0xf));
                // The third byte joins the low two bits of the third character, kept after the
                // byte cast drops the rest, with all six bits of the fourth.
                byte outOctet2 = (byte)((decodeOctet2 << 6) | decodeOctet3);

                ret[outCursor] = outOctet0;
                ret[outCursor + 1] = outOctet1;
                ret[outCursor + 2] = outOctet2;
            }
            // every group advances the output by three bytes, padded or not
            outCursor += 3;
        }

        return ret;
    }

    /*
     * Removes every byte that is neither a Base64 alphabet character nor the
     * pad character, so that only the remaining characters get decoded.
     */
    static byte[] stripInvalidChars(byte base64Data[]) {
        // The scratch array uses the input's length as an upper bound and is then copied to
        // exactly the number of bytes kept.
        final byte[] temp = new byte[base64Data.length];

        int bytesCopied = 0;
        for (int i = 0; i < base64Data.length; i++) {
            if (Base64Codec.isValidBase64Char(base64Data[i])) {
                temp[bytesCopied++] = base64Data[i];
            }
        }

        final byte[] newData = new byte[bytesCopied];
        System.arraycopy(temp, 0, newData, 0, bytesCopied);
        return newData;
    }

    private static boolean isValidBase64Char(byte b) {
        // Pads count as valid so they survive stripping and decodeBytes can still find them at the
        // end.
        if (b == Base64Codec.PAD) {
            return true;
        }
        return Base64Codec.decodeTable[b] != -1;
    }
}
