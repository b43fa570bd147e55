/*
 * Shared base for searches that fill a URL template with a URL-encoded query, start HttpFetchTasks
 * with this object as their listener, and track each task in the pending map. Subclasses override
 * the template, buildUri and the two FetchListener hooks, which do nothing here. cancelAll
 * detaches and cancels every tracked task and empties the map.
 */
package com.welravel.android.search;

import com.welravel.android.net.FetchListener;
import com.welravel.android.net.FetchResponse;
import com.welravel.android.net.HttpFetchTask;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each in-flight task to its state. Subclasses add an entry before execute() and remove it
 * after notifying their listener. The worker thread reads the map, so it is a concurrent one.
 */
public class BaseSearch implements FetchListener {
    protected String urlTemplate;
    protected String query;
    protected Map<HttpFetchTask, RequestState> pending;

    /**
     * Calls the overridable getDefaultUrlTemplate during construction. The subclass overrides
     * return a literal, so they work before subclass fields are set.
     */
    public BaseSearch() {
        setUrlTemplate(getDefaultUrlTemplate());
        pending = new ConcurrentHashMap<HttpFetchTask, RequestState>();
    }

    public BaseSearch(String urlString, String queryString) {
        setUrlTemplate(urlString);
        setQuery(queryString);
        pending = new ConcurrentHashMap<HttpFetchTask, RequestState>();
    }

    /**
     * A null or empty template falls back to the default.
     */
    private void setUrlTemplate(String urlString) {
        if(urlString != null && urlString.length() != 0) {
            urlTemplate = urlString;
        }
        else {
            urlTemplate = getDefaultUrlTemplate();
        }
    }

    protected String getDefaultUrlTemplate() {
        return "http://search.tv.example/web?term=%s&channel=main";
    }

    @Override
	public void onStreamReceived(InputStream stream, HttpFetchTask httpTask,
			FetchResponse response) {
	}

	@Override
	public void onFetchFinished(HttpFetchTask httpTask) {
	}

    /**
     * Strips leading whitespace, then URL-encodes as UTF-8, so "  tv news" becomes "tv+news". A
     * null or empty argument keeps the previous query, and a whitespace-only one becomes the empty
     * string.
     */
    protected final void setQuery(String queryString) {
        if(queryString != null && queryString.length() > 0) {
            String sanitised = queryString.replaceAll("^\\s+","");
            String urlencoded = "";
            try {
                urlencoded = URLEncoder.encode(sanitised, "UTF-8");
            }
            catch(UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
            query = urlencoded;
        }
    }

    /**
     * Fills the template's single %s with the encoded query under Locale.US. Returns null when no
     * query is set or the text is not a valid URI.
     */
    public URI buildUri() {
        if(query != null) {
            String urlstr = String.format(Locale.US, urlTemplate, query);
            try {
                return new URI(urlstr);
            }
            catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

	public final String getQuery() {
		return query;
	}

    /**
     * Clears each task's listener before cancelling it, so no callback reaches this object
     * afterwards. The states are dropped here because cancelled tasks never get the
     * onFetchFinished that would remove them.
     */
    public final synchronized void cancelAll() {
		if(pending != null && pending.size() > 0) {
			Set<HttpFetchTask> keys = pending.keySet();
			Iterator<HttpFetchTask> it = keys.iterator();
			while(it.hasNext()) {
				HttpFetchTask task = it.next();
				task.clearListener(null);
				if(!task.isCancelled()) task.cancel(true);
			}
			pending.clear();
		}
	}
}
