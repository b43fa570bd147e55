/*
 * Feeds an ExpandableListView with series as groups and their showings as children, read from the
 * list given to setSeriesList. Group rows show a 16:9 image sized from the screen width, the
 * title, and either a showing count or the single showing's time and channel. Child rows show the
 * time and season or episode text. Phones and tablets use different layouts. Images load through
 * Picasso as a chain: the series image first, then the channel image through SeriesImageCallback
 * and loadImage if that fails, then the placeholder through PlaceholderImageCallback. A series
 * with exactly one showing reports no children, so it cannot expand, and the fragment opens that
 * showing directly.
 */
package com.welravel.android.skyplus.component.newrecommended.series;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.datatypes.EPGNewSeries;
import com.welravel.tvservices.datatypes.EPGNewSeriesShowing;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the "New recommended series" list.
 */
public final class NewSeriesAdapter extends BaseExpandableListAdapter {
	/**
	 * Both series and channel image URIs are built with this scale and this quality.
	 */
	private static final EpgImageScale imageScale = EpgImageScale.EPG_IMAGE_SCALE_ID_68_W261_H148;
	private static final EpgImageQuality imageQuality = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<GroupViewHolder> groupHolders;
	/**
	 * Null until setSeriesList runs, and every position-based method indexes it directly, so those
	 * methods need the list set first and a valid position.
	 */
	private List<EPGNewSeries> seriesList;

	public NewSeriesAdapter(Activity _activity) {
		activity = _activity;
		inflater = activity.getLayoutInflater();
		groupHolders = new ArrayList<GroupViewHolder>();
	}

	/**
	 * When either argument is null nothing loads and no callback runs, so the view keeps the empty
	 * bitmap that getGroupView set before calling.
	 */
	void loadImage(URI imageURI, ImageView imageView) {
		// this method is also used as a fallback when the series image cannot
		// be loaded; the placeholder is shown if this image fails too
		if (imageView != null && imageURI != null) {
			// fit() scales the image to the view's size, which getGroupView has just set through
			// the layout params.
			AppHelper.getPicasso(activity).load(imageURI.toString()).fit().centerInside().into(imageView, new PlaceholderImageCallback(this, imageView));
		}
	}

	public EPGNewSeries getSeries(int groupPosition) {
		return seriesList.get(groupPosition);
	}

	public EPGNewSeriesShowing getShowing(int groupPosition, int childPosition) {
		return seriesList.get(groupPosition).getShowing(childPosition);
	}

	/**
	 * Does not call notifyDataSetChanged; the fragment does that after setAdapter.
	 */
	public void setSeriesList(List<EPGNewSeries> _seriesList) {
		seriesList = _seriesList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return seriesList.get(groupPosition).getShowing(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		ChildViewHolder holder;

		// A new row is inflated and its holder cached only when there is no recycled view; a
		// recycled view reuses the holder from its tag.
		if (null == view) {
			// Passing parent with attachToRoot false lets the row take layout params from the list
			// without being added to it.
			view = inflater.inflate(DisplayConfig.isTablet ? R.layout.new_series_list_child_item_tablet : R.layout.new_series_list_child_item, parent, false);

			holder = new ChildViewHolder();
			holder.timeView = (TextView) view.findViewById(R.id.new_series_item_time);
			holder.titleView = (TextView) view.findViewById(R.id.new_series_item_title);
			holder.channelView = (TextView) view.findViewById(R.id.new_series_item_channel);
			view.setTag(holder);
		} else {
			holder = (ChildViewHolder) view.getTag();
		}

		EPGNewSeriesShowing showing = seriesList.get(groupPosition).getShowing(childPosition);

		if (showing != null) {
			if (showing.isOnDemandContent()) {
				holder.timeView.setText("On Demand");
			} else {
				// The broadcast start is in seconds, and 1000L makes the multiplication long, so
				// 1,400,000,000 s becomes 1,400,000,000,000 ms without int overflow.
				String formattedTime = DateFormatter.getInstance().formatTimeForTonight(new Date(showing.getBroadcastStartDate() * 1000L));
				holder.timeView.setText(formattedTime);
			}

			if (DisplayConfig.isTablet) {
				// Tablet rows show the title without its first "New: ", then, for example, "
				// S2,ep5" for series 2 episode 5. The episode is added only when the series number
				// is above zero.
				StringBuilder sb = new StringBuilder(showing.getTitle().replaceFirst("New: ", ""));
				if (showing.getSeriesNumber() > 0) {
					sb.append(" S" + showing.getSeriesNumber());
					if (showing.getEpisodeNumber() > 0) {
						sb.append(",ep" + showing.getEpisodeNumber());
					}
				}
				holder.titleView.setText(sb.toString());
				holder.channelView.setText(showing.getBroadcastChannel());
			} else {
				// Phone rows put "Season 2, Episode 5", a line break and the channel into the
				// title view, or just the channel when there is no season number. The showing's
				// own title is not shown.
				StringBuilder sb = new StringBuilder();
				boolean hasSeason = (showing.getSeriesNumber() > 0);
				if (hasSeason) {
					sb.append("Season " + showing.getSeriesNumber());
					if (showing.getEpisodeNumber() > 0) {
						sb.append(", Episode " + showing.getEpisodeNumber());
					}
				}
				// The separator is added only after a season line, so channel-only text has no
				// leading blank line.
				if (hasSeason) {
					sb.append(System.getProperty("line.separator"));
				}
				sb.append(showing.getBroadcastChannel());
				holder.titleView.setText(sb.toString());
			}
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// do not allow expand, if we have only one child
		int count = seriesList.get(groupPosition).getShowingCount();
		// For example, 1 showing reports 0, so the group cannot expand, while 3 showings report 3
		// and 0 stays 0.
		return count == 1 ? 0 : count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return seriesList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return seriesList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		GroupViewHolder holder;

		if (null == view) {
			// This is inflated with a null parent, unlike the child rows, so the root's own layout
			// params are not resolved against the list.
			view = activity.getLayoutInflater().inflate(DisplayConfig.isTablet ? R.layout.new_series_list_group_item_tablet : R.layout.new_series_list_group_item, null);

			holder = new GroupViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.new_series_item_image);
			holder.titleView = (TextView) view.findViewById(R.id.new_series_stack_title);
			holder.descriptionView = (TextView) view.findViewById(R.id.new_series_stack_description);
			holder.countView = (TextView) view.findViewById(R.id.new_series_stack_count);
			holder.iconView = (ImageView) view.findViewById(R.id.new_series_stack_icon);
			view.setTag(holder);
			groupHolders.add(holder);
		}

		// Backgrounds are reset on every bind, because a recycled row still carries the colours of
		// its previous expanded state.
		FrameLayout leftColumn = (FrameLayout) view.findViewById(R.id.new_series_left_column);
		RelativeLayout middleColumn = (RelativeLayout) view.findViewById(R.id.new_series_middle_column);
		
		// This is only touched on tablets, so a missing column on the phone layout is never
		// dereferenced.
		LinearLayout tabletRightColumn = (LinearLayout)view.findViewById(R.id.new_series_tablet_right_column);
		
		leftColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item : R.color.planner_item_background);
		if (DisplayConfig.isTablet) {
			tabletRightColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item : R.color.planner_item_background);
		}
		middleColumn.setBackgroundResource(isExpanded ? R.color.planner_expanded_list_item : R.color.planner_item_background);

		holder = (GroupViewHolder) view.getTag();

		EPGNewSeries item = seriesList.get(groupPosition);

		ImageView imageView = holder.imageView;
		// Pixel width is 12% of the screen on tablets and 23% on phones, with integer division
		// first. At 1080 px wide: 1080/100=10, 10*23=230 wide, 230/16=14, 14*9=126 high. At 1280
		// px on a tablet: 12*12=144 wide, 144/16*9=81 high.
		int imageWidth = DisplayConfig.isTablet ? (DisplayConfig.widthPixels / 100) * 12 : (DisplayConfig.widthPixels / 100) * 23;
		imageView.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		imageParams.width = imageWidth;
		imageParams.height = (imageWidth / 16) * 9;
		imageView.setLayoutParams(imageParams);
		// Clearing the bitmap stops a recycled row from showing the previous series image while
		// the new one loads.
		imageView.setImageBitmap(null);

		if (null != item) {
			URI seriesImageUri = null;

			String imageUrl = item.getSeriesImage();
			if (imageUrl != null) {
				// A series URI is built only when the series has an image name. The channel URI is
				// always looked up from the series' channel name.
				seriesImageUri = Suggestion.getAppSettings().getImageUri(true, imageScale, imageQuality, imageUrl);
			}
			URI channelImageUri = Suggestion.getAppSettings().getSkychaImageUriByName(imageScale, imageQuality, item.getSeriesBroadcastChannel());

			// There are three cases. With neither URI the placeholder is set at once. With only a
			// channel URI, loadImage starts at the second step of the chain. With a series URI,
			// the series image loads first and the channel URI is kept for onError.
			if (seriesImageUri == null && channelImageUri == null) {
				holder.imageView.setImageResource(R.drawable.on_demand_placeholder);
			} else if (seriesImageUri == null) {
				// load channel image
				loadImage(channelImageUri, imageView);
			} else {
				if (imageView != null) {
					// falls back to the channel image if the series image fails
					AppHelper.getPicasso(activity).load(seriesImageUri.toString()).fit().centerInside().into(imageView, new SeriesImageCallback(this, channelImageUri, imageView));
				}
			}
			holder.titleView.setText(item.getSeriesTitle().replaceFirst("New: ", ""));
			holder.iconView.setVisibility(View.VISIBLE);

			// With one showing the row has nothing to expand, so its time or on-demand label is
			// shown inline and the expand icon is hidden. Tablets write this into countView,
			// phones into descriptionView.
			int count = item.getShowingCount();

			if (DisplayConfig.isTablet) {
				holder.descriptionView.setText(item.getSeriesSummary());
				if (count == 1) {
					EPGNewSeriesShowing showing = item.getShowing(0);
					if (showing.isOnDemandContent()) {
						// The on-demand text uses the showing's channel, while the timed text
						// below uses the series' channel.
						holder.countView.setText("On Demand, " + showing.getBroadcastChannel());
					} else {

						String formattedTime = DateFormatter.getInstance().formatTimeForTonight(new Date(showing.getBroadcastStartDate() * 1000L));
						holder.countView.setText(formattedTime + ", " + item.getSeriesBroadcastChannel());
					}
					holder.iconView.setVisibility(View.GONE);
				} else {
					// Expanded tablet rows drop the channel, giving "3 showings" instead of "3
					// showings, " plus the channel.
					if (isExpanded) {
						holder.countView.setText(count + " showings");
					} else {
						holder.countView.setText(count + " showings, " + item.getSeriesBroadcastChannel());
					}
				}
			} else {
				if (count == 1) {
					EPGNewSeriesShowing showing = item.getShowing(0);
					if (showing.isOnDemandContent()) {
						holder.descriptionView.setText("On Demand, " + showing.getBroadcastChannel());
					} else {
						String formattedTime = DateFormatter.getInstance().formatTimeForTonight(new Date(showing.getBroadcastStartDate() * 1000L));
						holder.descriptionView.setText(formattedTime + ", " + item.getSeriesBroadcastChannel());
					}
					holder.iconView.setVisibility(View.GONE);
				} else {
					if (isExpanded) {
						// Expanded phone rows clear the channel text, since each child row shows
						// its own channel.
						holder.descriptionView.setText((String) null);
					} else {
						holder.descriptionView.setText(item.getSeriesBroadcastChannel());
					}
				}
			}
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the fragment's onChildClick to fire.
		return true;
	}
}
