/*
 * Holds the state shared by base-64 coders: their output buffer and write index.
 */
package com.dalnetor.instore.base64;

abstract class Base64Coder {

    // Output buffer. After a successful run this holds the output
    // data; it may need trimming to its actual length.
    public byte[] output;

    // Current output array index.
    public int position;

}
