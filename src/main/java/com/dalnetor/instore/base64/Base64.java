/*
 * Decodes base-64 text or bytes into an array sized exactly to the decoded data. A Base64Decoder
 * writes into a buffer sized for the largest possible result, and its position gives the true
 * length.
 */
package com.dalnetor.instore.base64;

public class Base64 {
    public static byte[] decode(String str, int flags) {
        // getBytes uses the platform default charset.
        return decode(str.getBytes(), flags);
    }
    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len*3/4]);

        // A false result from process becomes IllegalArgumentException.
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.position == decoder.output.length) {
            return decoder.output;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.position];
        System.arraycopy(decoder.output, 0, temp, 0, decoder.position);
        return temp;
    }

    private Base64() { }   // Don't instantiate.
}
