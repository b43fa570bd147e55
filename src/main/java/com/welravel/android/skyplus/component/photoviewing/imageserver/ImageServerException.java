/*
 * Checked exception that wraps a cause, thrown when the image server cannot start.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

public final class ImageServerException extends Exception {
    public ImageServerException(final String message, final Throwable t) {
        super(message, t);
    }
}
