/*
 * Handles one connection of the embedded image server in a single pass. execute reads the request
 * line and headers into fields, passes this session to SimpleHttpServer.serve and writes the
 * returned Response; a ResponseException becomes a plain-text reply carrying its status. The
 * fields filled by readRequest are what the HttpRequest getters return, so serve sees a fully read
 * request head. Body files are cleared after every request, and execute never returns normally.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One connection of the image server: execute reads one request, has the server serve it and
 * writes the reply. Each reply closes the connection, so the handler's loop ends after it.
 */
public final class HttpSession implements HttpRequest
{
    /**
     * Caps the length of a header line and sizes both the input buffer and the body copy buffer.
     */
    private static final int MAX_LINE = 8192;

    private final SimpleHttpServer server;
    private final TempFileManager tempFileManager;
    private final InputStream inputStream;
    private final OutputStream outputStream;

    private HttpMethod method;
    private String uri;
    private String queryString;
    private Map<String, String> parameters;
    private Map<String, String> headers;

    public HttpSession(final SimpleHttpServer server, final TempFileManager tempFileManager,
            final InputStream inputStream, final OutputStream outputStream, final InetAddress remoteAddress)
    {
        this.server = server;
        this.tempFileManager = tempFileManager;
        this.inputStream = new BufferedInputStream(inputStream, MAX_LINE);
        this.outputStream = outputStream;
    }

    public void execute() throws IOException
    {
        try
        {
            String requestLine = readLine();
            if (requestLine == null)
            {
                // The client closed the connection.
                throw new SocketException("NanoHttpd Shutdown");
            }
            readRequest(requestLine);

            this.server.serve(this).send(this.outputStream);
        }
        catch (ResponseException e)
        {
            new Response(e.getStatus(), "text/plain", e.getMessage()).send(this.outputStream);
        }
        finally
        {
            // Runs even when serving throws, so files made by parseBody are deleted once the reply
            // is written or the request fails.
            this.tempFileManager.clear();
        }
        // Every reply says "Connection: close".
        throw new SocketException("NanoHttpd Shutdown");
    }

    private void readRequest(final String requestLine) throws IOException, ResponseException
    {
        // For example, "GET /img?id=3 HTTP/1.1" splits into method, target and version. The
        // version is not read, so a two-part line is accepted.
        String[] parts = requestLine.trim().split(" ");
        if (parts.length < 2)
        {
            throw new ResponseException(ResponseStatus.BAD_REQUEST, "BAD REQUEST: Syntax error.");
        }
        // lookup ignores case and gives null for other methods such as DELETE; the request still
        // goes on to serve with a null method.
        this.method = HttpMethod.lookup(parts[0]);
        this.parameters = new HashMap<String, String>();
        String target = parts[1];
        // For "/a%20b?x=1" the query string is "x=1", parameters get x=1 and the URI becomes "/a
        // b". The query is cut off before decoding, so an encoded ? stays in the path.
        int query = target.indexOf('?');
        if (query >= 0)
        {
            this.queryString = target.substring(query + 1);
            decodeParameters(this.queryString, this.parameters);
            target = target.substring(0, query);
        }
        else
        {
            this.queryString = null;
        }
        this.uri = SimpleHttpServer.decodeUrl(target);

        this.headers = new HashMap<String, String>();
        String line;
        // Headers end at the first empty line or at end of stream. Names are lower-cased so
        // parseBody can look them up whatever their case, and a repeated header keeps its last
        // value. Lines without a colon, or starting with one, are skipped.
        while ((line = readLine()) != null && line.length() > 0)
        {
            int colon = line.indexOf(':');
            if (colon > 0)
            {
                this.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US),
                        line.substring(colon + 1).trim());
            }
        }
    }

    /**
     * One header line without its line end; null at the end of the stream.
     */
    private String readLine() throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        // The line feed is consumed but not stored. A line longer than MAX_LINE bytes ends the
        // connection with a SocketException instead of an error reply.
        while ((b = this.inputStream.read()) != -1 && b != '\n')
        {
            if (line.size() >= MAX_LINE)
            {
                throw new SocketException("NanoHttpd Shutdown");
            }
            line.write(b);
        }
        // A bare line end returns "", which ends the headers; only end of stream with nothing read
        // returns null, and a last line without a line feed is still returned.
        if (b == -1 && line.size() == 0)
        {
            return null;
        }
        String text = line.toString("US-ASCII");
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private static void decodeParameters(final String query, final Map<String, String> into)
    {
        // For example, "a=1&&b&c=x%3Dy" gives a=1, b="" and c="x=y": empty pairs are skipped, a
        // pair without = gets an empty value, only the first raw = splits, and names are trimmed
        // after decoding.
        for (String pair : query.split("&"))
        {
            if (pair.length() == 0)
            {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq >= 0)
            {
                into.put(SimpleHttpServer.decodeUrl(pair.substring(0, eq)).trim(),
                        SimpleHttpServer.decodeUrl(pair.substring(eq + 1)));
            }
            else
            {
                into.put(SimpleHttpServer.decodeUrl(pair).trim(), "");
            }
        }
    }

    @Override
    public void parseBody(final Map<String, String> files) throws IOException, ResponseException
    {
        // Without Content-Length, or with a length of zero or less, no body bytes are read, though
        // a non-form body still gets an empty temp file.
        long size = 0;
        String length = this.headers.get("content-length");
        if (length != null)
        {
            try
            {
                size = Long.parseLong(length);
            }
            catch (NumberFormatException e)
            {
                throw new ResponseException(ResponseStatus.BAD_REQUEST, "BAD REQUEST: Content-Length is not a number.");
            }
        }

        String contentType = this.headers.get("content-type");
        // Only a urlencoded POST body is decoded, into the same map as the query parameters; any
        // other body, PUT included, is copied to a temp file whose path goes into files under
        // "content".
        boolean form = HttpMethod.POST.equals(this.method) && contentType != null
                && contentType.startsWith("application/x-www-form-urlencoded");
        ByteArrayOutputStream formBody = new ByteArrayOutputStream();
        File file = form ? null : this.tempFileManager.createTempFile();
        OutputStream body = form ? formBody : new FileOutputStream(file);
        byte[] buffer = new byte[MAX_LINE];
        try
        {
            while (size > 0)
            {
                // Reads at most the remaining length, leaving later bytes in the stream; an early
                // end of stream stops the copy with a shorter body and no error.
                int read = this.inputStream.read(buffer, 0, (int) Math.min(buffer.length, size));
                if (read == -1)
                {
                    break;
                }
                body.write(buffer, 0, read);
                size -= read;
            }
        }
        finally
        {
            // Closing in finally releases the file even when a read fails.
            body.close();
        }

        if (form)
        {
            decodeParameters(formBody.toString("UTF-8"), this.parameters);
        }
        else
        {
            files.put("content", file.getAbsolutePath());
        }
    }

    @Override
    public String getUri()
    {
        return this.uri;
    }

    @Override
    public HttpMethod getMethod()
    {
        return this.method;
    }

    @Override
    public Map<String, String> getParameters()
    {
        return this.parameters;
    }

    @Override
    public String getQueryString()
    {
        return this.queryString;
    }
}
