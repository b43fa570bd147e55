/*
 * Builds an HTTP/1.1 reply from a status, a MIME type and a body given either as a stream or as
 * text, and writes it to a connection's output stream. send drains the whole body into memory
 * before writing anything, because the Content-Length header has to be known before the body goes
 * out. The body stream is owned by the Response: send closes it, so each Response can be sent only
 * once.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A reply: status, MIME type and body. The connection is closed after each reply.
 */
public final class Response
{
    private final ResponseStatus status;
    private final String mimeType;
    private final InputStream data;

    public Response(final ResponseStatus status, final String mimeType, final InputStream data)
    {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
    }

    public Response(final ResponseStatus status, final String mimeType, final String text)
    {
        // Text bodies are always encoded as UTF-8; the mimeType string is written unchanged, so
        // any charset parameter in it is up to the caller.
        this(status, mimeType, toStream(text));
    }

    private static InputStream toStream(final String text)
    {
        try
        {
            // Every JVM must support UTF-8, so the catch below is not expected to run; it turns
            // the checked exception into an unchecked one.
            return new ByteArrayInputStream(text.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    final void send(final OutputStream outputStream) throws IOException
    {
        // The body is buffered first so that body.size() can fill in Content-Length; a null stream
        // gives an empty body and "Content-Length: 0".
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (this.data != null)
        {
            try
            {
                byte[] buffer = new byte[16384];
                int read;
                // The loop stops on -1 at end of stream, and also on a read of 0 bytes.
                while ((read = this.data.read(buffer)) > 0)
                {
                    body.write(buffer, 0, read);
                }
            }
            finally
            {
                // The stream is closed even when a read throws, and the exception then reaches the
                // caller before any header is written.
                this.data.close();
            }
        }
        // For a 5-byte text reply with OK and "text/plain", this gives "HTTP/1.1 200 OK", the two
        // headers with length 5, then "Connection: close" and a blank line.
        String header = "HTTP/1.1 " + this.status.getStatusLine() + "\r\n"
                + "Content-Type: " + this.mimeType + "\r\n"
                + "Content-Length: " + body.size() + "\r\n"
                + "Connection: close\r\n\r\n";
        outputStream.write(header.getBytes("US-ASCII"));
        body.writeTo(outputStream);
        outputStream.flush();
    }
}
