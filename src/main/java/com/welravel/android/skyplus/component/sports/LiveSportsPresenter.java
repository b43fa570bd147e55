/*
 * Fetches live sports listings from the search API and hands them to a LiveSportsView. Each load
 * builds a fresh Retrofit RestAdapter with seven-second timeouts and a converter that wraps the
 * raw response text in an AppHelper. It shows loading, then starts an asynchronous GET to
 * /query.json. Each new request cancels the callback of the request before it, so a slower earlier
 * response cannot replace a newer list. A failure reaches the view as an empty result.
 */
package com.welravel.android.skyplus.component.sports;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.Converter;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public final class LiveSportsPresenter {
	
	private static boolean enabled = false;
	
	LiveSportsView view;
	/**
	 * Every callback ever issued is kept here. Only the last one can still be live, because each
	 * new callback cancels the one before it.
	 */
	private List<ShowsCallback> pendingCallbacks;
	
	public LiveSportsPresenter(LiveSportsView view) {
		this.view = view;
		pendingCallbacks = new ArrayList<ShowsCallback>();
	}
	
	/**
	 * Genre query: the terms go in the softgenres parameter.
	 */
	interface LiveSportsService {
		@GET("/query.json")
		void getShows(@Query("category") String category, @Query("term") String term, @Query("softgenres") String genre,
					  @Query("bouquet") String bouquet, @Query("subbouquet") String subbouquet, 
					  @Query("uid") String channeId, @Query("items") String items, Callback<AppHelper> callback);
	}
	
	/**
	 * Query for all shows: a fixed "sport" value goes in the sid parameter instead of softgenres.
	 */
	interface LiveSportsServiceAll {
		@GET("/query.json")
		void getShows(@Query("category") String category, @Query("term") String term, @Query("sid") String srchStr,
					  @Query("bouquet") String bouquet, @Query("subbouquet") String subbouquet, 
					  @Query("uid") String channeId, @Query("items") String items, Callback<AppHelper> callback);
	}
	
	/**
	 * Read and connect timeouts are seven seconds each. The endpoint comes from the URL manager at
	 * call time, so it is looked up again on every load.
	 */
	private RestAdapter createRestAdapter() {
		OkHttpClient client = new OkHttpClient();
		client.setReadTimeout(7L, TimeUnit.SECONDS);
		client.setConnectTimeout(7L, TimeUnit.SECONDS);
		return(new RestAdapter.Builder()
									.setEndpoint(Suggestion.getUrlManager().getSearchApi())
									.setConverter(new ShowsConverter())
									.setClient(new OkClient(client))
									.setLogLevel(RestAdapter.LogLevel.NONE)
									.build());
	}
	
	// cancels the previous request's callback so only the latest result is shown
	private synchronized ShowsCallback newCallback() {
		// Cancelling only the newest pending callback is enough, because every older one was
		// cancelled when its successor was made.
		if (!pendingCallbacks.isEmpty()) {
			pendingCallbacks.get(pendingCallbacks.size() - 1).cancel();
		}
		
		final ShowsCallback cb = new ShowsCallback();
		pendingCallbacks.add(cb);
		return (cb);
	}
	
	public void loadAllShows() {
		final RestAdapter restAdapter = createRestAdapter();
		final ShowsCallback callback = newCallback();
		// Loading shows before the request starts, so the cancel flag rather than ordering stops
		// stale results.
		view.showLoading();
		// The bouquet pair comes from the current bouquet selection. The uid and items values are
		// fixed strings.
		restAdapter.create(LiveSportsServiceAll.class)
				.getShows("skyplus-live-sports", "live", "sport", Suggestion.getOnDemandService().getBouquetSelection().getFirst(), Suggestion.getOnDemandService().getBouquetSelection().getSecond(), "123455", "50", callback);
	}
	
	public void loadShows(String genre) {
		final RestAdapter restAdapter = createRestAdapter();
		final ShowsCallback callback = newCallback();
		view.showLoading();
		
		restAdapter.create(LiveSportsService.class)
					.getShows("skyplus-live-sports", "live", "live" + genre, Suggestion.getOnDemandService().getBouquetSelection().getFirst(), Suggestion.getOnDemandService().getBouquetSelection().getSecond(), "123455", "50", callback);
	}
	
	private final class ShowsCallback implements Callback<AppHelper> {
		/**
		 * Set once by cancel and checked by both outcomes, so a cancelled request never reaches
		 * the view.
		 */
		private boolean cancelled;
		private ShowsCallback() {
			cancelled = false;
		}

		@Override
		public void failure(RetrofitError error) {
			// A failed request shows an empty result, so the loading view does not stay.
			if (!cancelled) {
				view.showShows(new AppHelper("{}"));
			}
		}

		@Override
		public void success(AppHelper model, Response response) {
			// Only the newest request's result is shown.
			if (!cancelled) {
				view.showShows(model);
			}
		}
		
		public void cancel() {
			this.cancelled = true;
		}
	}
	
	/**
	 * Used only for responses: the body is read fully as text and wrapped in an AppHelper. A read
	 * IOException is rethrown unchecked.
	 */
	private final class ShowsConverter implements Converter {

		@Override
		public Object fromBody(TypedInput body, Type type) {
            InputStream in = null;
            try {
            	in = body.in();
        		String response = SkyPlusUtils.readStream(in);
        		return new AppHelper(response);
            }
            catch (IOException ex) { throw new RuntimeException(ex); }
            finally {
            	if (in != null) {
            		// A close failure is ignored so that it does not hide the parsed result or the
            		// original exception.
            		try { in.close(); } catch (IOException ignored) { }
            	}
            }
		}

		@Override
		public TypedOutput toBody(Object object) {
			// Requests send no body, so this direction is never used.
			throw new UnsupportedOperationException("should not be used!");
		}
	}

}
