/*
 * Unchecked exception that holds either a message or another throwable, taking that throwable's
 * message as its own and returning it from getCause.
 */
package com.welravel.tvservices.download.support;

public final class WrappedException
        extends RuntimeException {
    private Throwable cause;

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(Throwable cause) {
        super(cause.getMessage());
        this.cause = cause;
    }

    public final Throwable getCause() {
        return this.cause;
    }
}
