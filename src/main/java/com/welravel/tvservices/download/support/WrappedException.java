package com.welravel.tvservices.download.support;

public final class WrappedException
        extends RuntimeException {
    private Throwable cause;

    public WrappedException(String paramString) {
        super(paramString);
    }

    /**
     * Keeps the wrapped throwable for getCause() and copies its message.
     */
    public WrappedException(Throwable paramThrowable) {
        super(paramThrowable.getMessage());
        this.cause = paramThrowable;
    }

    public final Throwable getCause() {
        return this.cause;
    }
}
