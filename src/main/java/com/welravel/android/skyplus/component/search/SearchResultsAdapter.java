/*
 * Expandable list adapter for search results, where each group is a SearchGroup whose first item
 * fills the header row. When a group holds more than one item, all of its items, the first
 * included, become child rows. setGroups replaces the groups and drops cached per-position artwork
 * state; notifying the adapter is left to the caller. Header views size a 16:9 thumbnail from the
 * screen width and load programme artwork by mid, falling back through ImageLoadCallback to
 * loadImage, which loads channel artwork by id or by name. Rows show EPG start times or on-demand
 * status labels, and nowMode changes the time and channel text.
 */
package com.welravel.android.skyplus.component.search;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.android.content.model.ContentItem;
import com.welravel.android.content.model.EpgContent;
import com.welravel.android.content.model.OnDemandContent;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.component.stb.StbChannelModel;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class SearchResultsAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter
{
	private final String logTag = getClass().getSimpleName();
	
	/**
	 * An item whose class name matches this value is treated as EpgContent; every other item is
	 * cast to OnDemandContent.
	 */
	private final static String showingClassName = EpgContent.class.getSimpleName();
	
	/* image scale and quality used for artwork lookups */
	private final static EpgImageScale scaleId = EpgImageScale.EPG_IMAGE_SCALE_ID_60_W263_H148;
	private static final EpgImageQuality qualityId = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;
	
	/* used for loading programme artwork images */
	private final Activity activity;
	
	/* used to inflate group and child views */
	private final LayoutInflater inflater;
	
	/* whether the results are labelled as on now */
	private boolean nowMode = false;
	
	/* available recycled views per object in the adapter */
	private final HashMap<Object,List<View>> recycledViews = new HashMap<Object,List<View>>();
	
	/* artwork source per group position */
	private final SparseArray<SearchImageState>itemStates = new SparseArray<SearchImageState>();
	
	/* access to the stb connection state */
	private StbChannelModel settings;
	
	private PlannerModel plannerService;
	
	/* groups of content items */
	private List<SearchGroup> groups = new ArrayList<SearchGroup>();
	
	/**
	 * now selects the on-now wording: start times already passed show as On Now, and header
	 * channel names drop the HD suffix.
	 */
	public SearchResultsAdapter(Activity activity, boolean now)
	{
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		
		/* fetch stb manager from the singleton */
		settings = Suggestion.getStbManager();
		
		/* get the planner service from the singleton */
		plannerService = Suggestion.getPlannerActivityService();
		
		nowMode = now;
	}
	
	
	/* retrieve a valid SearchGroup instance from the groups array */
	private SearchGroup getGroupItem(int position)
	{
		SearchGroup p = null;
		// Throws IndexOutOfBoundsException for a position outside the current groups rather than
		// returning null.
		p = groups.get(position);
		return p;
	}
	
	/* strip HD suffix from epg channel names */
	private static String getChannelName(EpgContent epg)
	{
		// Only an HD found after the first character is stripped, together with the character
		// before it: "News HD" has HD at 5, giving substring(0, 4) = "News".
		String s = epg.getBroadcastChannel();
		/* strip HD from channel names */
		if(s.indexOf("HD") > 0)
			s = s.substring(0, s.indexOf("HD")-1);
		return s;
	}
	
	/* on-demand label as "Buy & Keep" for BTO, "Rent" for CTO and "Purchased" or "Archived" for stored items */
	private String getStatusLabel(OnDemandContent p)
	{
		// BTO takes precedence over PPV. With neither flag the label stays empty unless the
		// stored-item check below replaces it.
		String btoCtoLabel = "";
		
		if(p.getBtoFlag())
			btoCtoLabel = "Buy & Keep";
		else if(p.getPpv())
			btoCtoLabel = "Rent";
		
		/* when connected, items stored on the receiver are shown as purchased or archived */
		if(settings.isConnected())
		{
			// The planner lookup uses the on-demand url as the programme id. A stored match
			// overrides any Buy & Keep or Rent label, and reads Archived only for playState 1 with
			// recordingStatus 5.
			PlannerProperties ps = PlannerModel.findItemByProgramId(p.getUrl());
			if(ps != null && ps.isStored)
			{
				if(ps.playState == 1 && ps.recordingStatus == 5)
					btoCtoLabel = "Archived";
				else
					btoCtoLabel = "Purchased";
			}
		}
		
		return btoCtoLabel;
	}

	/* converts a result start date to its display label */		
	private String formatTime(String date)
	{
		// The literal " GMT" is removed so the rest fits the pattern, which is then parsed as GMT
		// using UK day and month names.
		date = date.replace(" GMT", "");
		String formatted = "";
		SimpleDateFormat parser = new SimpleDateFormat("E MMM d HH:mm:ss yyyy", Locale.UK);
		parser.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		try 
		{
			Date parsed = parser.parse(date);
			// In nowMode any start before this moment, however long ago, replaces the
			// tonight-style time with On Now.
			Date now = new Date();
			formatted = DateFormatter.getInstance().formatTimeForTonight(parsed);
			
			/* Now requires extra validation to ensure it is really on now */
			if(nowMode && parsed.before(now))
				formatted = "On Now";
			
		} catch (ParseException e) { 
			// A parse failure only logs, so the caller gets an empty label.
			Log.e(logTag, "ParseException in search!");
		}
		return formatted;
	}
	
	/**
	 * Fallback artwork loader shared with ImageLoadCallback. A non-negative imageId loads channel
	 * artwork by id; otherwise a non-null url loads it by channel name; with neither, nothing is
	 * loaded. On-demand states never set imageId, so they keep -1 and load by name.
	 */
	void loadImage(SearchImageState state, ImageView imageView)
	{
		if(state.imageId >= 0)
		{
			int id = state.imageId;
			if (id >= 0) 
			{
				if (imageView != null)
				{
					URI uri = Suggestion.getAppSettings().getSkychaImageUri(scaleId, qualityId, id);
					AppHelper.getPicasso(activity).load(uri.toString()).fit().centerInside().into(imageView);
				}
			} 
		}
		else if(state.url != null)
		{
			String url = state.url;
			if (url != null)
			{
				if (imageView != null)
				{
					URI uri = Suggestion.getAppSettings().getSkychaImageUriByName(scaleId, qualityId, url);
					AppHelper.getPicasso(activity).load(uri.toString()).fit().centerInside().into(imageView);
				}
			} 
		}
	}
	
	/**
	 * Cached artwork state is cleared because it is keyed by group position, which the new list
	 * reuses. results is copied item by item, so later changes to the caller's list don't reach
	 * the adapter. Callers still have to notify the adapter.
	 */
	public void setGroups(ArrayList<SearchGroup> results)
	{
		if(recycledViews.size() > 0)
			recycledViews.clear();
		if(itemStates.size() > 0)
			itemStates.clear();
		
		groups.clear();
		for(SearchGroup e : results)
		{	
			groups.add(e);
		}
	}
	
	
	/************** ExpandableList ADAPTER *************/
	
	/* Retrieve a child object from a group, named group / child */
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		SearchGroup group = getGroupItem(groupPosition);
		Log.d(logTag, "getChild with position group" + groupPosition + "child" + childPosition);
		// childPosition indexes the group's full item list, so child 0 is the same item shown in
		// the group header.
		return group.getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Group and child positions combine as group times 1000 plus child: group 3, child 2 gives
		// 3002.
		return this.getCombinedChildId(groupPosition, childPosition);
	}

	/* return a view for display item group / child */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if(convertView == null)
			convertView = inflater.inflate(DisplayConfig.isTablet ? R.layout.search_list_item_tablet : R.layout.search_list_item, parent, false);
		// Child views get a null tag, unlike group views, which carry their Integer position.
		convertView.setTag(null);
		
		ContentItem p = (ContentItem) getChild(groupPosition, childPosition);
		if(p != null)
		{
			// Tablet rows fill time, title, channel and status; phone rows have only a time column
			// and a channel column.
			if(DisplayConfig.isTablet)
			{
				TextView timeTextView = (TextView) convertView.findViewById(R.id.search_list_item_time);
				TextView titleTextView = (TextView) convertView.findViewById(R.id.search_list_item_title);
				TextView summaryTextView = (TextView) convertView.findViewById(R.id.search_list_item_channel);
				TextView statusTextView = (TextView) convertView.findViewById(R.id.search_list_item_status);
				
				// The row is left as inflated or recycled when the time or channel view is
				// missing.
				if(timeTextView != null && summaryTextView != null)
				{
					if(p.getClassName().equals(showingClassName))
					{
						EpgContent e = (EpgContent)p;
						timeTextView.setText(formatTime(e.getStartDate()));
						titleTextView.setText(e.getTitle() + AppHelper.getEpgResultLabel(e));
						summaryTextView.setText(e.getBroadcastChannel());
						// EPG rows clear the status text so a recycled tablet row doesn't keep an
						// earlier on-demand label.
						statusTextView.setText("");
					}
					else 
					{
						OnDemandContent e = (OnDemandContent)p;
						timeTextView.setText("On Demand");
						titleTextView.setText(e.getTitle() + AppHelper.getOnDemandResultLabel(e));
						summaryTextView.setText(e.getBroadcastChannel());
						statusTextView.setText(getStatusLabel(e));
					}
				}
			}
			else 
			{
				TextView leftTextView = (TextView) convertView.findViewById(R.id.search_child_item_left_column_text);
				TextView rightTextView = (TextView) convertView.findViewById(R.id.search_child_item_right_column_text);
				
				if(leftTextView != null && rightTextView != null)
				{
					if(p.getClassName().equals(showingClassName))
					{
						EpgContent e = (EpgContent)p;
						leftTextView.setText(formatTime(e.getStartDate()));
						rightTextView.setText(e.getBroadcastChannel());

					}
					else 
					{
						OnDemandContent e = (OnDemandContent)p;
						leftTextView.setText("On Demand");
						String label = getStatusLabel(e);
						// With an empty status label the right column shows just the channel;
						// otherwise it shows channel, comma, label.
						if(label.equals(""))
							rightTextView.setText(e.getBroadcastChannel());
						else
							rightTextView.setText(e.getBroadcastChannel() + ", " + label);
					}
				}
			}
		}
		return convertView;
	}

	/* return the number of child views for a group */
	@Override
	public int getChildrenCount(int groupPosition)
	{
		SearchGroup group = getGroupItem(groupPosition);
		// A single-item group reports 0 children. Otherwise every item, the header's included, is
		// a child: 3 items give 3 children.
		return group.isSingle() ? 0 : group.getItems().size();
	}

	@Override
	public long getCombinedChildId(long groupId, long childId)
	{
		return getCombinedGroupId(groupId) + childId;
	}
	
	@Override
	public long getCombinedGroupId(long groupId)
	{
		return groupId * 1000;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		SearchGroup p = getGroupItem(groupPosition);
		return p;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are raw positions, consistent with hasStableIds returning false.
		return groupPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// Header rows are inflated without a parent. Both the row and the parent list are then
		// tagged with the group position, so the parent's tag ends at the last position drawn.
		if(convertView == null)
			convertView = inflater.inflate(DisplayConfig.isTablet ? R.layout.search_list_stacked_item_tablet : R.layout.search_list_stacked_item, null);
		
		
		/* tag the view with its group position */
		convertView.setTag(Integer.valueOf(groupPosition));
		
		/* tag the parent with the group position */
		if(parent != null)
			parent.setTag(Integer.valueOf(groupPosition));
		
		SearchGroup searchGroup = (SearchGroup) getGroup(groupPosition);
		
		int listingsCount = searchGroup.getItems().size();
		// Column backgrounds are set only for stacked groups, following the expanded state.
		if(listingsCount > 1)
		{
			if(DisplayConfig.isTablet)
			{
				/* apply background colour to child areas */
				FrameLayout leftColumn = (FrameLayout) convertView.findViewById(R.id.search_item_tablet_left_column);
				RelativeLayout middleColumn = (RelativeLayout) convertView.findViewById(R.id.search_item_tablet_middle_column);
				LinearLayout rightColumn = (LinearLayout) convertView.findViewById(R.id.search_item_tablet_right_column);
				LinearLayout separator = (LinearLayout) convertView.findViewById(R.id.search_item_tablet_icon_column);
				
				leftColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item :R.color.planner_item_background);
				middleColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item :R.color.planner_item_background);
				rightColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item :R.color.planner_item_background);	

				separator.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item :R.color.planner_item_background);
			}
			else 
			{
				/* apply background colour to child areas */
				FrameLayout leftColumn = (FrameLayout) convertView.findViewById(R.id.search_parent_item_left_column);
				RelativeLayout rightColumn = (RelativeLayout) convertView.findViewById(R.id.search_parent_item_right_column);

				leftColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item :R.color.planner_item_background);
				rightColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item :R.color.planner_item_background);
			}
		}
				
		/* set artwork */
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.search_item_image);
			
		/* icon size is a share of the screen width */
		int widthPixels = DisplayConfig.isTablet ? ((DisplayConfig.widthPixels / 100 * 12)) : (DisplayConfig.widthPixels / 100 * 23);
		// Integer division truncates at each step: a 720-pixel phone gives 720/100*23 = 161 wide
		// and 161/16*9 = 90 high; a 1280-pixel tablet gives 144 by 81.
		int heightPixels = widthPixels / 16 * 9;
		
		thumbnail.setVisibility(View.VISIBLE);
		// set the aspect ratio of the image to 16:9
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnail.getLayoutParams();
		params.width = widthPixels;
		params.height = heightPixels;
		thumbnail.setLayoutParams(params);
		// The bitmap is cleared first so a recycled row doesn't show the previous group's artwork
		// while the new one loads.
		thumbnail.setImageBitmap(null);
		
		SearchGroup group = (SearchGroup) getGroup(groupPosition);
		// The header always shows the group's first item, the hit itself.
		ContentItem p = group.getItems().get(0);
		
		if(p != null)
		{
			TextView textView = (TextView) convertView.findViewById(R.id.search_list_item_text);
			TextView channelTextView = (TextView) convertView.findViewById(R.id.search_list_item_channel);
			TextView descriptionTextView = (TextView) convertView.findViewById(R.id.search_list_item_description);
			TextView statusTextView = (TextView) convertView.findViewById(R.id.search_list_item_status);
			ImageView stackIcon =  (ImageView) convertView.findViewById(R.id.search_stack_icon);
			
			
			/* set defaults */
			if(statusTextView != null)
				statusTextView.setText("");

			/* load image header */
			int imageId = 0;
			String url = null;
			
			SearchImageState state = null;
			if(textView != null)
			{
				if(p.getClassName().equals(showingClassName))
				{
					EpgContent e = (EpgContent)p;
					// info is the start time plus the channel, with the channel stripped of HD in
					// nowMode.
					String info = formatTime(e.getStartDate()) + ", " + (nowMode ? getChannelName(e) : e.getBroadcastChannel());
					String showingLabel = listingsCount + " showings";
					String description = info;
					// Stacked EPG text: nowMode expanded shows nothing, nowMode on a phone shows
					// the channel name, and outside nowMode it shows "N showings". nowMode on a
					// collapsed tablet row keeps info, and a single showing always shows info.
					if(listingsCount > 1)
					{
						if(nowMode && isExpanded)
							description = "";
						else if(nowMode && !DisplayConfig.isTablet)
							description = getChannelName(e); 
						else if(!nowMode)
							description = showingLabel;
						channelTextView.setText(description);
						stackIcon.setVisibility(View.VISIBLE);
					}
					else 
					{
						channelTextView.setText(description);
						stackIcon.setVisibility(View.GONE);
					}
					if(DisplayConfig.isTablet)
						descriptionTextView.setText(e.getSummary());
					
					try
					{
						// If getMid throws, imageId stays 0 and only channel artwork is loaded.
						imageId = e.getMid();
					} catch(Exception ex) { }
					
					// Artwork state is created once per group position and reused until setGroups
					// clears it; EPG state holds the channel id and name.
					state = itemStates.get(groupPosition);
					if(state == null)
					{
						state = new SearchImageState();
						state.url = e.getBroadcastChannel();
						state.imageId = e.getBroadcastChannelId();
						itemStates.put(groupPosition, state);
					}
					textView.setText(e.getTitle() + AppHelper.getEpgResultLabel(e));
				}
				else 
				{
					OnDemandContent e = (OnDemandContent)p;
					if(listingsCount > 1)
					{
						channelTextView.setText(listingsCount + " showings");
						stackIcon.setVisibility(View.VISIBLE);
					}
					else 
					{
						channelTextView.setText("");
						String cto = getStatusLabel(e);
						// On tablets the status label gets its own view; on phones, when present,
						// it replaces the On Demand prefix.
						if(DisplayConfig.isTablet)
						{
							statusTextView.setText(cto);
							channelTextView.setText("On Demand, " + e.getBroadcastChannel());
						}
						else
						{
							if(cto.equals(""))
							{
								channelTextView.setText("On Demand, " + e.getBroadcastChannel());
							}
							else 
							{
								channelTextView.setText(e.getBroadcastChannel() + ", " + cto);
							}
							
						}
						stackIcon.setVisibility(View.GONE);
					}
					
					if(DisplayConfig.isTablet)
						descriptionTextView.setText(e.getSummary());
					
					try
					{
						imageId = e.getMid();
					} catch(Exception ex) { }
					
					// On-demand state holds only the channel name, so imageId stays -1.
					state = itemStates.get(groupPosition);
					if(state == null)
					{
						state = new SearchImageState();
						state.url = e.getBroadcastChannel();
						itemStates.put(groupPosition, state);
					}
					textView.setText(e.getTitle() + AppHelper.getOnDemandResultLabel(e));
				}
			}
			
			// A non-zero mid builds a programme artwork URL from the metadata base, the mid, "/l/"
			// and the thumbnail width. If that load fails, Picasso's callback falls back to
			// channel artwork.
			if(imageId != 0)
				url = Suggestion.getAppSettings().urlManager.getImagesMetadata() + imageId +"/l/" + widthPixels;
			if(url == null)
			{
				// With no mid, channel artwork is loaded straight away.
				loadImage(state, thumbnail);
			}
			else 
			{
				if (thumbnail != null) 
				{
					AppHelper
						.getPicasso(activity)
						.load(url.toString())
						.fit()
						.centerInside()
						.into(thumbnail, new ImageLoadCallback(this, state, thumbnail));
				}		
			}
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row is selectable, so child clicks reach the click listeners.
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) { }

	@Override
	public void onGroupExpanded(int groupPosition) { }
}
