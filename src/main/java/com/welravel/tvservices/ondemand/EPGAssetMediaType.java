/*
 * Pairs a media type string with a URI string and parses the URI again on each read. Two objects
 * are equal when their types match and their URIs are either both absent or both present and
 * equal.
 */
package com.welravel.tvservices.ondemand;

import java.net.URI;
import java.net.URISyntaxException;

public class EPGAssetMediaType {
    private String type;
    private String uri;

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if(object != null && object.getClass() == EPGAssetMediaType.class)
        {
            EPGAssetMediaType that = (EPGAssetMediaType)object;
            if(this.type.equals(that.getType()))
            {
                    // Rejects the cases where exactly one side has a URI; after this check both
                    // are null or both are non-null.
                    if(!(getUri() != null && that.getUri() == null) && !(getUri() == null && that.getUri() != null))
                    {
                        // Both URIs are null here, because the one-sided case was filtered out
                        // above.
                        if(getUri() == null || that.getUri() == null)
                        {
                            result = true;
                        }
                        else
                        {
                            result = (getUri().compareTo(that.getUri()) == 0);
                        }
                    }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only the type, which equal objects always share.
        return type != null ? type.hashCode() : 0;
    }

    public String getType() {
        return type;
    }

    /**
     * An empty or unparsable string gives null, and the parse error is only printed, so equals
     * treats such a value as an absent URI.
     */
    public URI getUri() {
        URI localUri = null;
        try {
            if (uri != null && uri.length() > 0) {
                localUri = new URI(uri);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace ();
        }
        return localUri;
    }

    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append("Type: ").append(type);
        string.append(", Uri: ");

        if (this.uri != null) {
            string.append(uri.toString());
        }

        return string.toString();
    }
}
