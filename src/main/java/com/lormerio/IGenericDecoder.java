/*
 * Turns raw response bytes plus a caller tag into a DownloadedItem.
 */
package com.lormerio;

public interface IGenericDecoder {
    DownloadedItem decodePayload(final byte[] data, final Object tag);
}
