package com.welravel.android.skyplus.component.photoviewing.imageserver;

/**
 * A request that cannot be served; the status and message become the reply.
 */
public final class ResponseException extends Exception
{
    private final ResponseStatus status;

    public ResponseException(final ResponseStatus status, final String message)
    {
        super(message);
        this.status = status;
    }

    public ResponseStatus getStatus()
    {
        return this.status;
    }
}
