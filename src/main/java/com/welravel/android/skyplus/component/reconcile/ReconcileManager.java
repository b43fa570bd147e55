package com.welravel.android.skyplus.component.reconcile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.welravel.android.skyplus.app_core.service.search.ReconcileService;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ReconcileManager implements Reconciler {
	
	/**
	 * A seriesId containing this marker is reconciled as linear content with a start time; any
	 * other seriesId is reconciled as on-demand.
	 */
	static final CharSequence XSI_PREFIX = "xsi://";
	
	final ReconcileService searchService;
	
	private final PlannerModel planner;
	
	private final SimpleDateFormat compactDateFormat;
	
	private final SimpleDateFormat isoDateFormat;
	
	public ReconcileManager(final ReconcileService searchService, final PlannerModel planner) {
		super();
		this.searchService = searchService;
		this.planner = planner;
		// Registered at construction, so every later planner event whose item has no channel name
		// starts a single-item reconcile.
		this.planner.registerObserver(new PlannerObserver(this));
		final TimeZone timeZone = TimeZone.getTimeZone("UTC");
		isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK);
		compactDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.UK);
		// Only the output format is pinned to UTC. The ISO pattern's Z takes the offset from the
		// input, so 10:30:00+01:00 is written as 0930.
		compactDateFormat.setTimeZone(timeZone);
	}
	
	/**
	 * Returns null when isoDate does not match the ISO pattern; the parse error is only printed.
	 */
	public final String toCompactDate(final String isoDate) {
		String compactDate = null;
		try {
			// The box writes the offset with a colon (+01:00), which Z reads without it.
			Date date = isoDateFormat.parse(isoDate.replaceFirst(":(\\d\\d)$", "$1"));
			compactDate = compactDateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return compactDate;
	}
	
	@Override
	public final void reconcile(final ReconcileListener listener) {
		// Only planner items without a uuid are fetched, and ReconcileSubscriber reconciles each
		// one separately.
		final List<PlannerProperties> plannerList = PlannerModel.getItemsWithoutUuid();
		rx.Observable.from(plannerList)// emit each planner item of the list
		.subscribeOn(Schedulers.io())// subscribe on separate thread from android main thread
		.observeOn(AndroidSchedulers.mainThread())// observe callbacks on android main thread
		.subscribe(new ReconcileSubscriber(this, listener));// subscribe an Observer to receive callbacks
	}
	
}
