/*
 * Requests suggestions for the current query from a one-placeholder template, with an optional
 * uid. suggest registers a RequestState and records the new task's encoded query in queries, then
 * executes the task. onStreamReceived builds a TermsResult from the body and that recorded query.
 * onFetchFinished drops the query, hands the result to the SuggestListener and removes the pending
 * entry. Keeping the query per task pairs each result with its own query even when suggest is
 * called again before earlier requests finish.
 */
package com.welravel.android.search;

import com.welravel.android.terms.TermsResult;
import com.welravel.android.net.FetchResponse;
import com.welravel.android.net.HttpFetchTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class SuggestSearch extends BaseSearch {
    private String uid;
    // Weak keys, so tasks dropped by cancelAll, which never reach onFetchFinished, are not kept.
    private final Map<HttpFetchTask, String> queries = Collections.synchronizedMap(new WeakHashMap<HttpFetchTask, String>());

	public SuggestSearch() {
        super();
	}

    /**
     * The template falls back to the default when urlString is null or empty; a null uid leaves
     * the uid parameter out.
     */
    public SuggestSearch(String urlString, String queryString, String uidString) {
        super(urlString, null);
        uid = uidString;
	}
    @Override
    protected final String getDefaultUrlTemplate() {
        return "http://suggest.search.tv.example/stb?term=%s";
    }

	@Override
	public final void onFetchFinished(HttpFetchTask task) {
		if(task != null) {
			// Removed before the listener check, so the entry goes even when no listener was
			// registered.
			queries.remove(task);
			RequestState state = pending.get(task);
			if(state != null && state.listener != null) {
				TermsResult termsResult = null;
				if(state.result != null) termsResult = (TermsResult) state.result;
				((SuggestListener)state.listener).onSuggestResult(termsResult);
				pending.remove(task);
			}
		}
	}

	@Override
	public final void onStreamReceived(InputStream stream, HttpFetchTask task, FetchResponse response) {
		// Skips untracked tasks and null streams, which leaves state.result null.
		if(task != null && pending.containsKey(task) && stream != null) {
			String streamString = HttpFetchTask.readStream(stream);
			TermsResult result = null;
			if(response == null || response.statusCode == HttpURLConnection.HTTP_OK) {
				// The query recorded when this request was started is attached to the result.
				result = new TermsResult(streamString, queries.get(task));
			}
			RequestState state = pending.get(task);
			if(state != null) {
				state.result = result;
				state.response = response;
			}
		}
	}

    /**
     * Returns false and starts nothing when no query is set. A null or empty queryString keeps the
     * previous query, so a repeat call repeats the last request.
     */
    public final boolean suggest(String queryString, SuggestListener listener) {
        boolean started = false;
        setQuery(queryString);
        URI url = buildUri();
        if(url != null) {
            HttpFetchTask task = new HttpFetchTask(url.toString(), this);
            RequestState state = new RequestState(this);
            state.listener = listener;
            pending.put(task, state);
            // Recorded before execute because onStreamReceived reads it on the worker thread.
            queries.put(task, query);
            task.execute(new String[0]);
            started = true;
        }
        return started;
	}

    /**
     * For the query "tv" with uid "u1", this gives term=tv followed by &uid=u1.
     */
    @Override
    public final URI buildUri() {
        if(query != null) {
            String urlstr = String.format(Locale.US, urlTemplate, query);
            if(uid != null) urlstr += "&uid=" + uid;
            try {
                return new URI(urlstr);
            }
            catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
