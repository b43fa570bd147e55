/*
 * Runs searches against a template whose placeholders take the query, sid, bouquet and subbouquet,
 * with an optional uid appended. search and searchWithSubBouquet update the shared fields;
 * startSearch then builds the URI, registers a RequestState keyed by a new task and executes it.
 * On the worker thread, onStreamReceived reads the body and stores an AppHelper in that state. On
 * the UI thread, onFetchFinished passes it to the SkyPlusSearchListener and removes the entry. The
 * URL is fixed when a task starts, so later field changes do not affect requests in flight.
 */
package com.welravel.android.search;

import com.welravel.android.net.FetchResponse;
import com.welravel.android.net.HttpFetchTask;
import com.welravel.android.tracking.AppHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class SkyPlusSearch extends BaseSearch {
    private String uid;
    private String sid;
    private String bouquet;
    private String subBouquet;

    /**
     * Sets sid to "true"; both constructors take bouquet and subbouquet from setDefaults.
     */
    public SkyPlusSearch() {
        super();
        setSid("true");
        setDefaults();
    }

    public SkyPlusSearch(String urlString, String queryString, String sidString, String uidString) {
        super(urlString, null);
        setSid(null);
        setDefaults();
        // uid is appended to URLs only when given here.
        if(uidString != null) uid = uidString;
    }

    /**
     * Returns false without starting anything when buildUri gives null, for example before any
     * non-empty query is set. The state goes into pending before execute so the worker-thread
     * callback finds it.
     */
    private boolean startSearch(SkyPlusSearchListener listener) {
        boolean started = false;
        HttpFetchTask task = null;
        RequestState state = null;
        URI url = buildUri();
        if(url != null) {
            task = new HttpFetchTask(url.toString(), this);
            state = new RequestState(this);
            state.listener = listener;
            pending.put(task, state);
            task.execute(new String[0]);
            started = true;
        }
        return started;
    }

    /**
     * Null arguments keep the current value in this and the two setters below, so a search with a
     * null bouquet reuses the last one.
     */
    private void setSid(String sidString) {
        if(sidString != null) {
            sid = sidString;
        }
    }

    private void setBouquet(String bq) {
        if(bq != null) {
            bouquet = bq;
        }
    }

    private void setSubBouquet(String subBq) {
        if(subBq != null) {
            subBouquet = subBq;
        }
    }

    private void setDefaults() {
        setBouquet("4101");
        setSubBouquet("1");
    }

    @Override
    protected final String getDefaultUrlTemplate() {
        return "http://api.search.tv.example/query.json?term=%s&sid=%s&category=tvplus-android&items=55&bouquet=%s&subbouquet=%s";
    }

    /**
     * Delivers the stored AppHelper, or null when the request failed, returned a status other than
     * 200, or had no body. The entry is removed only when a listener was registered.
     */
    @Override
    public final void onFetchFinished(HttpFetchTask task) {
        if(task != null) {
            RequestState state = pending.get(task);
            if(state != null && state.listener != null) {
                AppHelper appHelper = null;
                if(state.result != null) appHelper = (AppHelper) state.result;
                ((SkyPlusSearchListener) state.listener).onSearchResult(appHelper);
                pending.remove(task);
            }
        }
    }

    @Override
    public final void onStreamReceived(InputStream stream, HttpFetchTask task, FetchResponse response) {
        // Skips tasks that are no longer tracked, such as after cancelAll, and null streams; in
        // those cases state.result stays null.
        if(task != null && pending.containsKey(task) && stream != null) {
            String streamString = HttpFetchTask.readStream(stream);
            AppHelper appHelper = null;
            // appHelper is built from the body text only for status 200 or an absent response.
            if(response == null || response.statusCode == HttpURLConnection.HTTP_OK) {
                appHelper = new AppHelper(streamString);
            }
            RequestState state = pending.get(task);
            if(state != null) {
                state.result = appHelper;
                state.response = response;
            }
        }
    }

    /**
     * Sets the query, bouquet and subbouquet, with nulls keeping current values, then starts a
     * request and returns whether one started.
     */
    public final boolean search(String queryString, String bq, String subBq, SkyPlusSearchListener listener) {
        setQuery(queryString);
        setBouquet(bq);
        setSubBouquet(subBq);
        return startSearch(listener);
    }

    /**
     * Also updates sid. setQuery runs last here, but every field is set before startSearch builds
     * the URI, so the order does not change the URL.
     */
    public final boolean searchWithSubBouquet(String queryString, String sidString, String bq, String subBq,
            SkyPlusSearchListener listener) {
        setBouquet(bq);
        setSubBouquet(subBq);
        setSid(sidString);
        setQuery(queryString);
        return startSearch(listener);
    }

    /**
     * Fills the four %s in the order query, sid, bouquet, subBouquet. A uid of "u1" then appends
     * "&uid=u1".
     */
    @Override
    public final URI buildUri() {
        if(query != null) {
            String urlstr = String.format(Locale.US, urlTemplate, query, sid, bouquet, subBouquet);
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
