/*
 * Adapts the planner listing data in ListingsController to an ExpandableListView: each group is a
 * section label, a single programme or a stack of episodes, and the children of a stack are its
 * episodes. getGroupView and getChildView inflate one combined row layout, or reuse a recycled
 * one, and hand it to bindItemView, which hides every part and then shows and fills only the part
 * for that row kind. The section indexer methods turn flat list positions into sections by walking
 * the groups and adding the children of expanded groups, so they need setExpandableListView to be
 * called first. setFilter, disableActions and enableActions change the option button state and
 * post a refresh to the UI thread. onScroll moves the pinned header and refreshes the last sync
 * label on visible header rows.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;

public final class PlannerListAdapter extends BaseExpandableListAdapter implements 
                                                        AbsListView.OnScrollListener,
                                                        SectionIndexer,
                                                        ListingItemBinder {

    /**
     * Used to indicate that there are no filters active
     */
    private static final String NONE_FILTER = "NONE";
    /**
     * Used to indicate that no filter should fail
     */
    private static final String ALL_FILTER = "ALL";

    /**
     * The activity supplies resources, strings and the UI thread that the refresh runnables are
     * posted to.
     */
    private final Activity activity;
    /**
     * The source of groups, children and the stack size; every count and item that the adapter
     * reports comes from here.
     */
    private final ListingsController plannerData;
    /**
     * Gives the status label and recording state that pick which status icons and texts a row
     * shows.
     */
    private final PlannerStatus statusHelper;
    /**
     * Read for the booking id of what is playing now, which decides the highlight colour of
     * matching rows.
     */
    private final PlaybackModel stbService;
    /**
     * Resolved once in the constructor so that each bind only sets a colour int and does no
     * resource lookup.
     */
    private final int whiteColor;
    private final int highlightColor;
    private final LayoutInflater inflater;

    /**
     * This field and firstVisibleItem are written by onScroll; only visibleItemCount is read, to
     * bound the header refresh loop.
     */
    private int visibleItemCount;
    private int firstVisibleItem;
    /**
     * Has to be set through setExpandableListView before collapsing or any section index call,
     * since those methods read expansion state from it.
     */
    private ExpandableListView expandableListView;

    /**
     * Compared with each programme's RT code and booking ref to pick the row whose option button
     * shows; ALL_FILTER shows it on every row.
     */
    private String activeFilter = NONE_FILTER;
    /**
     * With NONE, the option button stays hidden on every row unless the filter is ALL.
     */
    private ListingAction actionMode = ListingAction.NONE;
    /**
     * When true, bindOptionButton disables the option buttons but leaves them visible.
     */
    private boolean actionsDisabled;

    // debug
    final String logTag = "SKY: " + this.getClass().getSimpleName();


    /**
     * @param activity
     * @param plannerData
     */
    public PlannerListAdapter(Activity activity, ListingsController  plannerData) {
        super();
        this.activity = activity;
        // The STB session comes from the app component and is not passed in, so the component has
        // to be ready before the adapter is built.
        stbService = Suggestion.getAppComponent().getStbSession();
        this.plannerData = plannerData;
        this.statusHelper = plannerData.getStatus();
        this.whiteColor = this.activity.getResources().getColor(android.R.color.white);
        this.highlightColor = this.activity.getResources().getColor(
                R.color.planner_yellow_hit);
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Return is the size should be visible and if so format is EXCESSIVELY
     * accurately
     * 
     * @param item
     * @return formatted size
     */
    private String formatSizePrefix( PlannerProperties item){
        // The prefix is built only while the planner manager's size filter is on; otherwise titles
        // and synopses get an empty string.
        if (Suggestion.getAppComponent().getPlannerManager().isSizeFilter()) {
            // startTime is read here as a byte count and scaled by powers of 1000.
            long bytes = item.startTime;
            String result = "(";
            if( bytes < 1000 ){
                result+=bytes + " B";
            }else {
                // The exponent is the number of whole thousands, e.g. 1,500,000 gives
                // log(1.5e6)/log(1000) ≈ 2.06, so exp is 2 and the unit is the second letter, M;
                // 1.5e6 / 1000^2 prints as "(1.5 MB) ". Values below 1000 take the branch above,
                // e.g. "(999 B) ".
                int exp = (int) (Math.log(bytes) / Math.log(1000));
                String unit = "" +("kMGTPE").charAt(exp-1);
                // String.format with no locale uses the device default, so the decimal separator
                // follows the locale.
                result += String.format("%.1f %sB", bytes / Math.pow(1000, exp), unit);
            }
            result+=") ";
            return result;
        } else
            return "";
    }

    /**
     * Picks the row kind from recordingsCount: a section label first, then 0 for a single
     * programme, more than 0 for a stack of that many episodes, and -1 for a child episode. The
     * combined layout holds all kinds, so a recycled view can be rebound as any kind.
     */
    private void bindItemView(int groupPosition, View listItem, PlannerProperties programme, int recordingsCount, boolean expanded, boolean bottom, boolean availableInSkyGo){
        // clear the view as this is an recycled view. We dont want left over artefacts.
        final LinearLayout linearLayout = (LinearLayout) listItem;

        // Only direct children of the root LinearLayout are hidden; each branch below shows the
        // one section it fills.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            setViewVisibility(linearLayout.getChildAt(i), false);
        }

        if (programme.isLabel) {
            // the section header.
            final TextView date = (TextView) listItem.findViewById(R.id.planner_list_item_label);
            final LinearLayout headerLayout = (LinearLayout) listItem.findViewById(R.id.planner_list_header_parent);
            final TextView lastSync = (TextView) listItem.findViewById(R.id.planner_list_item_sync_label);

            // Header rows also carry the last sync label, which onScroll refreshes again on
            // visible headers.
            bindLastSync(lastSync);

            // layout
            setViewVisibility(headerLayout, true);
            // text
            date.setText(programme.title);
            setWatchingTextColor(date, programme);

        } else if (recordingsCount == 0) {
            // single episode interest or record.
            final View single = listItem.findViewById(R.id.planner_list_group_item);

            setViewVisibility(single, true);

            bindTitle(single, programme);
            bindStatus(single, programme);

            if (DisplayConfig.isTablet) {
                // tablet only
                bindSynopsis(single, programme);
                bindRating(single,programme);
            }
            bindStatusIcons(single, programme);
            bindChannelLogo(single, programme, true);

            bindIcons(single, programme);
            bindOptionButton(single, programme);
            setSkyGoIcon(single.findViewById(R.id.imageView_available_in_sky_go), availableInSkyGo);

        } else if (recordingsCount > 0) {
            final View parentLayout = listItem.findViewById(R.id.planner_list_parent_group_item);

            // look to see if one of the children is in progress
            String inprogressSid = stbService.getPlannerBookingId();
            boolean inprogessRecordingFound = false;
            for (int i = 0; i < recordingsCount; i++) {
                PlannerProperties child = plannerData.getChild(groupPosition, i);
                if (inprogressSid != null && inprogressSid.equals(child.bookingRef)) {
                    inprogessRecordingFound = true;
                    break;
                }
            }

            setViewVisibility(parentLayout, true);
                // text
            bindTitle(parentLayout, programme);
            // Colour state lists are used here, not the plain colour ints, so the title keeps its
            // pressed and selected states.
            if(inprogessRecordingFound) {
                ((TextView) parentLayout.findViewById(R.id.planner_list_item_title)).setTextColor(activity.getResources().getColorStateList( R.color.planner_rows_watching));
            }else {
                ((TextView) parentLayout.findViewById(R.id.planner_list_item_title)).setTextColor(activity.getResources().getColorStateList( R.color.planner_rows));
            }
            final ImageView parentImage = (android.widget.ImageView) parentLayout.findViewById(R.id.planner_list_parent_icon);

            // Only the collapsed branch resets the background to transparent; an expanded group
            // keeps the background it already has.
            if (expanded) {
                parentImage.setImageResource(R.drawable.up_arrow);
                parentImage.setContentDescription(activity.getText(R.string.cd_up_arrow));
            } else {
                parentImage.setImageResource(R.drawable.down_arrow);
                parentImage.setContentDescription(activity.getText(R.string.cd_down_arrow));
                parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.skyplus_transparent));
            }
            bindChannelLogo(parentLayout, programme, true);
            // A collapsed stack that is recording swaps the episode count for the recording
            // indicator; when it is expanded, its children show their own state.
            if(statusHelper.isRecording(programme) && !expanded){
                setViewVisibility(parentLayout.findViewById(R.id.parent_with_recording_programme), true);
                setViewVisibility(parentLayout.findViewById(R.id.planner_list_series_stack_episodes), false);
                if (DisplayConfig.isTablet == true) {
                    bindStatus(parentLayout, programme);
                }
            } else {
                setViewVisibility(parentLayout.findViewById(R.id.parent_with_recording_programme), false);
                setViewVisibility(parentLayout.findViewById(R.id.planner_list_series_stack_episodes), true);
            }
            bindStatusIcons(parentLayout, programme);
            final TextView episodesText = (TextView) parentLayout.findViewById(R.id.planner_list_series_stack_episodes);
            // The text is the count with a leading space plus the episodes string, e.g. 3 gives "
            // 3" followed by that string.
            episodesText.setText(" " + recordingsCount + activity.getResources().getString(R.string.series_link_episodes));
            // The whole stack is highlighted when any child plays, while setWatchingTextColor only
            // checks the parent's own booking ref.
            if(inprogessRecordingFound) {
                episodesText.setTextColor(highlightColor);
            }else {
                setWatchingTextColor(episodesText, programme);
            }
            setSkyGoIcon(parentLayout.findViewById(R.id.imageView_available_in_sky_go), availableInSkyGo);

        } else if (recordingsCount == -1) {
            // Child
            final View childLayout = listItem.findViewById(R.id.planner_list_child_item);

            setViewVisibility(childLayout, true);

                // text
            bindStatus(childLayout, programme);
            bindSynopsis(childLayout, programme);
            bindRating(childLayout,programme);
            bindIcons(childLayout, programme);

            // A child hides all three status icons here, but bindStatusIcons below sets them
            // again, so its result is the one that shows.
            setViewVisibility(childLayout.findViewById(R.id.planner_list_item_recording), false);
            setViewVisibility(childLayout.findViewById(R.id.planner_list_item_downloading),false);
            setViewVisibility(childLayout.findViewById(R.id.planner_list_item_available),false);
            bindOptionButton(childLayout, programme);
            bindStatusIcons(childLayout, programme);
            setSkyGoIcon(childLayout.findViewById(R.id.imageView_available_in_sky_go), availableInSkyGo);
        }
    }

    /*
     * Sets visibility for the recording, downloading and available status icons
     */
    private void bindStatusIcons( View listItem, PlannerProperties programme){
        // when a recording tick is visible, the status passing icons
        // should also be made visible where required
        View recording = 
                listItem.findViewById(R.id.planner_list_item_recording);
        View downloading = 
                listItem.findViewById(R.id.planner_list_item_downloading);
        View available = 
                listItem.findViewById(R.id.planner_list_item_available);
        // At most one of the recording, downloading and available icons is shown. All three are
        // hidden when the programme is not recording and its label is neither "Downloading" nor
        // "Available"; the labels are matched with == against the literals.
        if(!statusHelper.isRecording(programme) && statusHelper.getStatusLabel(programme) != "Downloading" 
                && statusHelper.getStatusLabel(programme) != "Available") {
            setViewVisibility(recording, false);
            setViewVisibility(downloading, false);
            setViewVisibility(available, false);
            if (DisplayConfig.isTablet == true) {
                // On tablets the status text padding shrinks to 2 when no icon sits in front of it
                // and grows to 12 when one does.
                listItem.findViewById(R.id.planner_list_item_status).setPadding(2, 0, 0, 0);
            }
        } else {
            if(statusHelper.getStatusLabel(programme) == "Downloading") {
                setViewVisibility(downloading, true);
                setViewVisibility(recording, false);
                setViewVisibility(available, false);
            } else if(statusHelper.getStatusLabel(programme) == "Available") {
                setViewVisibility(available, true);
                setViewVisibility(recording, false);
                setViewVisibility(downloading, false);
            } else {
                setViewVisibility(recording, true);
                setViewVisibility(downloading, false);
                setViewVisibility(available, false);
            }
            if(DisplayConfig.isTablet == true) {
                listItem.findViewById(R.id.planner_list_item_status).setPadding(12, 0, 0, 0);
            }
        }
    }
    /**
     * Retrieve the associated icon via channel manager and load async into the
     * given imageview
      */
    private void bindChannelLogo(View view,  PlannerProperties p, boolean flipped) {

    	ImageView logo = ((ImageView) view.findViewById(R.id.channel_logo_image));
    	TextView logoClashText = ((TextView) view.findViewById(R.id.channel_logo_text));

        // The text view shown when logos clash is hidden before each load; the load callback gets
        // it together with the logo and the programme.
        setViewVisibility(logoClashText, false);
        
        // The logo's accessibility text is the channel title, set even when no logo URL exists.
        logo.setContentDescription(new ChannelManager(Suggestion.getOnDemandService()).getTitleForChannelId(p.objectId));

        // The logo URL key is built from the object id and the serial, and no image load starts
        // when settings return no URL.
        String llid = SkyPlusUtils.normalizeSerial(p.objectId, p.serial);
        String url = Suggestion.getAppSettings().getSkychbLogoUrl(llid);
        if(url != null) {
			// The image is fitted and centred inside the view, and the result goes to
			// ImageLoadCallback.
			AppHelper.getPicasso(activity).load(url)
					.fit().centerInside().into(logo,
                             new ImageLoadCallback(this, logo, logoClashText, p));

        }
    }

    /**
     * Sets the icon visability and accessability
     *
     * @param icon
     * @param available
     */
    private void setSkyGoIcon(View icon, boolean available) {
        // Three states: available gives a strong icon (alpha 0.7) with its content description;
        // unavailable while signed in gives a faint icon (alpha 0.2); otherwise the icon is
        // INVISIBLE, so it keeps its space in the row.
        if (available) {
            icon.setVisibility(View.VISIBLE);
            icon.setAlpha(0.7f);
            icon.setContentDescription(activity.getString(R.string.cd_sky_go_icon));
        } else if (!available && Suggestion.getAppComponent().getStbCommands().isSignedIn()) {
            icon.setVisibility(View.VISIBLE);
            icon.setAlpha(0.2f);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set the icon to be not visible (Invisible), a record icon, or a remind icon.
     * Also Set the correct icon and accessibility string.
     * 
     * @param listItem
     *            View containing the image view to be set to invisible,
     *            record, or remind icons.
     * 
     * @param isVisible
     *            Boolean indicating visibility, invisible if false.
     * 
     * @param reminderType
     *            Set the icon to be a record icon if ReminderType.RECORD, remind icon if
     *            ReminderType.REMIND.
     */
    private void setRecordOrRemindIcon(View listItem, boolean isVisible, ReminderType reminderType) {
        ImageView recordOrRemindIcon = (ImageView) listItem.findViewById(R.id.planner_list_item_record_or_remind_icon);
        if (isVisible) {
            recordOrRemindIcon.setVisibility(View.VISIBLE);
            if (reminderType == ReminderType.RECORD) {
                recordOrRemindIcon.setImageResource(R.drawable.record);
                recordOrRemindIcon.setContentDescription(activity.getText(R.string.record_icon_content_description));
            } else if (reminderType == ReminderType.REMIND) {
                recordOrRemindIcon.setImageResource(R.drawable.remind);
                recordOrRemindIcon.setContentDescription(activity.getText(R.string.remind_icon_content_description));
            }

        } else {
            // INVISIBLE, not GONE, keeps the row layout steady whether or not the icon shows.
            recordOrRemindIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set the Skyplus text view last sync.
     *
     * @param lastSync
     *            the last sync text view to be set with last sync time message.
     *
     */
    private void bindLastSync(TextView lastSync) {
        // The label shows while a sync time is saved for the current box.
        String lastSyncTime = Suggestion.getConnectAndSyncManager().getLastSyncText(Suggestion.getAppComponent().getStbCommands().getStbName());
        // With no saved sync time the label is hidden, not left empty.
        if (lastSyncTime != null) {
            String lastSyncString = activity.getString(R.string.planner_last_sync, lastSyncTime);
            // Set only when it changes: a new text lays the list out again, and layout rebinds it.
            if (!lastSyncString.contentEquals(lastSync.getText())) {
                lastSync.setText(lastSyncString);
            }
            setViewVisibility(lastSync, true);
        } else {
            setViewVisibility(lastSync, false);
        }
    }

    /**
     * Highlight the text if it represents the currently playing program by default this is assumed
     * and so white is used as the base color.
     */
    private void setWatchingTextColor( TextView view, PlannerProperties programme){
        // A row is highlighted only when its booking ref equals the booking id now playing; no id,
        // or any other ref, gives white.
        String inprogressSid = stbService.getPlannerBookingId();
        if (inprogressSid != null && inprogressSid.equals(programme.bookingRef)) {
            view.setTextColor(highlightColor);
        } else {
            view.setTextColor(whiteColor);
        }
    }

    /**
     * Collapses all groups withing the listView exepct for the groupID supplied.
     * 
     * @param groupId
     */
    private void collapseOtherGroups(int groupId) {
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // Groups without children are skipped because they never expand; passing -1, as
            // collapseAllGroups does, matches no index and so collapses every expanded group.
            if (i != groupId && getChildrenCount(i) > 0 && expandableListView.isGroupExpanded(i)) {
                expandableListView.collapseGroup(i);
            }
        }
    }

    /**
     * View on the right of programs that give users options.
     * 
     * Warning this is not a discrete function, but has a side effect on the
     * supplied list item.
     * 
     * @param listItem
     */
    private void bindOptionButton( View listItem,  PlannerProperties programme) {

        boolean visivility;
        // ALL is matched by reference with the constant, so only that same String instance takes
        // this branch.
        if (activeFilter == ALL_FILTER) {
            visivility = true;
        } else {

		    /*
             * If a filter has been applied, (activeFilter != NONE_FILTER) and
		     * it doesn't filter this program recording then do not show the
		     * Option Button.
		     */

            visivility = !((!activeFilter.equals(programme.formatRtCode()) && !activeFilter
                    .equals(programme.bookingRef)) || (actionMode == ListingAction.NONE));
        }

        /* Setup the Option Button, or item state */
        Button optionButton = (Button) listItem.findViewById(R.id.OptionButton);
        // The tag carries the key that the action needs: the booking ref for archive and delete,
        // the RT code for restore, and an empty string with no action mode.
        String tag = "";

        /*
         * Swap button resource ID, and change visibility of item state
         */
        switch (actionMode) {
        case ARCHIVE:
            optionButton.setText("Archive");
            tag = programme.bookingRef;
            break;
        case RESTORE:
            optionButton.setText("Restore");
            tag = programme.formatRtCode();
            break;
        case DELETE:
            optionButton.setText("Delete");
            tag = programme.bookingRef;
            break;
        case NONE:
        default:
            break;
        }

        View synopsis = listItem.findViewById(R.id.planner_list_item_synopsis);

        if (optionButton != null) {
            // Disabled actions leave the button visible but not clickable, so the layout does not
            // change while an update runs.
            optionButton.setEnabled(!actionsDisabled);
            setVisibleOrGone(optionButton, visivility);
            // Now leave the  synopsis, except when visivility is true and it isn't display tablet
            // (small screen)
            if( !DisplayConfig.isTablet ){

                if (synopsis != null) {
                    setVisibleOrGone(synopsis, !visivility );
                }
            }
            optionButton.setTag(tag);
        }

        View items = listItem.findViewById(R.id.AllStatusItems);
		/*
		 * Only show the status items while the option button is hidden
		 */
        setVisibleOrGone(items, !visivility);
    }

    /**
     * Warning this is not a discrete function, but has a side effect on the
     * supplied list item.
     * 
     * @param isVisible
     * @param v
     */
    private static void setVisibleOrGone(View v, boolean isVisible) {
        // This is the same as setViewVisibility; both hide with GONE, so hidden views take no
        // space.
        int gone = View.GONE;
        v.setVisibility(isVisible ? View.VISIBLE : gone);
    }

    /**
     * Binds the small graphical icons to the supplied list item
     * 
     * 
     */
    private void bindIcons( View listItem,  PlannerProperties programme) {
        // keep icon
        if (DisplayConfig.isTablet) {
            boolean checl = programme.playable;
            
            // The keep icon shows only for playable programmes whose keepHidden flag is false.
            checl = programme.keepHidden ? false : checl;
            final View keepIcon = listItem.findViewById(R.id.planner_list_item_keep_icon);
            final int safeCheckConstant2 = View.INVISIBLE;
            final int safeCheckConstant1 = View.VISIBLE;
            keepIcon.setVisibility(checl ? safeCheckConstant1 : safeCheckConstant2);
        }

        // lock icon
        if (DisplayConfig.isTablet) {
            final View lockIcon = listItem.findViewById(R.id.planner_list_item_lock_icon);
            final int safeCheckConstant2 = View.INVISIBLE;
            final int safeCheckConstant1 = View.VISIBLE;
            lockIcon.setVisibility(programme.isProtected ? safeCheckConstant1 : safeCheckConstant2);
        }

        // series link icon
        final boolean isAutosl = programme.isHd;
        if (DisplayConfig.isTablet) {
            final View seriesIcon = listItem.findViewById(R.id.planner_list_item_series_link_icon);
            final int safeCheckConstant2 = View.INVISIBLE;
            final int safeCheckConstant1 = View.VISIBLE;
            seriesIcon.setVisibility(isAutosl ? safeCheckConstant1 : safeCheckConstant2);
        } else {
            final View seriesIcon = listItem.findViewById(R.id.planner_list_item_series_link_icon);
            if (isAutosl) {
                seriesIcon.setVisibility(View.VISIBLE);
            } else {
                seriesIcon.setVisibility(View.GONE);
            }
        }

        PlannerStatus status = statusHelper;

        boolean displayRecordIcon = false;

        // Source 2 shows the record icon when the programme is record booked or scheduled and not
        // record blocked; source 4 shows it while reminderCount is below 5 and the reminder is not
        // dismissed; any other source shows none.
        if (programme.source == 2) {
            displayRecordIcon = !((!programme.isRecordBooked() && !status.isScheduled(programme))
                    || programme.isRecordBlocked);
        } else if (programme.source == 4) {
            displayRecordIcon = programme.reminderCount < 5 && programme.isReminderDismissed == false;
        }

        if (displayRecordIcon) {
                // hide the record icon while recording, downloading or blocked
                if ((statusHelper.isRecording(programme) || (statusHelper
                        .getStatusLabel(programme) == "Downloading") || (programme.isRecordBlocked == true))) {

                    setRecordOrRemindIcon(listItem, false, ReminderType.RECORD);

                } else {
                    // show room for record icon
                    setRecordOrRemindIcon(listItem, true, ReminderType.RECORD);
                }
        }else{
            // Without a record icon the slot becomes the remind icon, visible only while
            // PlannerStatus.isRecording holds.
            setRecordOrRemindIcon(listItem, PlannerStatus.isRecording(programme), ReminderType.REMIND);
        }
    }
    
    /**
     * Package-visible and static so the other listing classes can share it; false gives GONE.
     */
    static void setViewVisibility(View v, boolean isVisible){
        int gone = View.GONE;
        v.setVisibility(isVisible ? View.VISIBLE : gone);
    }
      
    /**
     * Apply the Title value to the supplied listitem, also the recording size
     * 
     * @param view
     * @param programme
     *
     */
    private void bindTitle(View view, PlannerProperties programme) {
        // The title carries the size prefix only while the size filter is on, e.g. "(1.5 MB) " in
        // front of the name.
        final String title = formatSizePrefix(programme) + programme.title;
        TextView titleTextView = (TextView) view.findViewById(R.id.planner_list_item_title);
        titleTextView.setText(title);
        setWatchingTextColor(titleTextView, programme);
    }
    /**
     * Bind the Id status (i.e. , recording, downloading etc...)
     * 
     * @param view
     * @param p
     * 
     */
    private void bindStatus(View view, PlannerProperties p) {
        TextView statusTextView = (TextView) view.findViewById(R.id.planner_list_item_status);
        final CharSequence status = statusHelper.getStatusLabel(p);

        // same logic as status icons
        if (status == "Downloading" || status == "Available" || statusHelper.isRecording(p)) {
            statusTextView.setText("");
        } else {
            statusTextView.setText(statusHelper.getStatusLabel(p));
            setWatchingTextColor(statusTextView, p);
        }
    }

    private View createItemView() {
        final View myView;

        if (DisplayConfig.isTablet) {
            // route for tablet
            final int rid = R.layout.planner_list_item_combined_tablet_views;
            // Inflated with no parent, so the layout's root parameters are not applied here; the
            // one combined layout holds every row kind.
            myView = inflater.inflate(rid, null);
        } else {
            // for phone layout
                final int rid = R.layout.planner_list_item_combined_views;
                 myView = inflater.inflate(rid, null);
        }

        return myView;
    }

    private void bindSynopsis(View view, PlannerProperties p) {

        // The synopsis is the genre text, replaced by the title when the programme is flagged.
        String synopsis = p.genre;

        if (PlannerStatus.isFlagged(p)) {
            synopsis = p.title;
        }
        
        if(DisplayConfig.isTablet)
            synopsis = formatSizePrefix(p) + synopsis;

        TextView synopsisTextView = (TextView) view.findViewById(R.id.planner_list_item_synopsis);

        // An empty synopsis is GONE, but on tablets with the size filter on, the prefix alone
        // makes it non-empty.
        if (synopsis.length() > 0) {
            synopsisTextView.setText(synopsis);
            synopsisTextView.setVisibility(TextView.VISIBLE);
        } else {
            synopsisTextView.setVisibility(TextView.GONE);
        }
        setWatchingTextColor(synopsisTextView, p);
    }

    private void bindRating(View view, PlannerProperties p) {
        if (DisplayConfig.isTablet) {
            TextView ratingTextView = (TextView) view.findViewById(R.id.planner_list_item_rating);
            String ratingValue = "";
            // The duration field is read as a rating code: 1 to 5 map to U, PG, 12, 15 and 18, and
            // any other value leaves the text blank.
            switch (p.duration) {
            case 1:
                ratingValue = "U";
                break;
            case 2:
                ratingValue = "PG";
                break;
            case 3:
                ratingValue = "12";
                break;
            case 4:
                ratingValue = "15";
                break;
            case 5:
                ratingValue = "18";
                break;
            default:
                break;
            }
            ratingTextView.setText(ratingValue);
            setWatchingTextColor(ratingTextView, p);
        }
    }

    /**
     * Find out view type for a specified list position. We can represent 3 types of views
     * 
     * @param position
     *            list item position to query
     */
    @Override
    public final int getViewType(int position) {

        int result = 0;

        // 0 means a negative position or no groups; 1 is a plain row; 2 is the row just before the
        // next header. For groups [label, item, label, item], none expanded, position 1 is in
        // section 0, section 1 starts at 3, and 1 + 2 = 3 gives 2.
        if (position >= 0 && getGroupCount() != 0) {
            result = 1;
            if (getPositionForSection(getSectionForPosition(position) + 1) != -1
                    && position + 2 == getPositionForSection(getSectionForPosition(position) + 1)) {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Collapse all groups
     */
    public final void collapseAllGroups() {
        collapseOtherGroups(-1);
    }

    @Override
    public final void bindView(View view, int position) {

        final TextView date = (TextView) view.findViewById(R.id.planner_list_item_label);

        // The section for a position indexes straight into getSections, which holds only the label
        // items, in group order.
        int section = getSectionForPosition(position);

        Object[] sections = getSections();
        if ((sections != null) && (sections.length > 0)) {
            date.setText(((PlannerProperties) sections[section]).title);
        } else {
            date.setVisibility(View.GONE);
        }
    }

    public final void setExpandableListView(ExpandableListView listView) {
        expandableListView = listView;
    }

    /**
     * Sets the current activity filter for use in managing Archive/Restore
     * functions
     * 
     * @param newFilter
     */
    public final void setFilter(ListingAction listState, String newFilter) {
        // Null is rejected before any state changes, so the filter and the mode are never half
        // updated.
        if (newFilter == null){
            throw new NullPointerException();
        }
        activeFilter = newFilter;
        actionMode = listState;
        // The refresh is posted to the UI thread, so setFilter can be called from any thread.
        activity.runOnUiThread(new DeleteModeRefreshRunnable(this));
    }

    public final String getActiveFilter() {
        return activeFilter;
    }

    public final ListingAction getActionMode() {
        return actionMode;
    }    

    public final void disableActions() {
        actionsDisabled = true;
        // Only the flag is set here; the posted runnable does the UI update, so buttons change
        // state on the next bind.
        activity.runOnUiThread(new ShowUpdateRunnable(this));
    }

    public final void enableActions() {
        actionsDisabled = false;
        activity.runOnUiThread(new HideUpdateRunnable(this));
    }

    /*
     * ====================================================================
     * ======== ExpandableListAdapter iterface
     */
    
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return plannerData.getChild(groupPosition, childPosition);
    }    

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so an id names a place in the list, not a programme.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        View listItem = null;

        if (convertView == null) {
            listItem = createItemView();
        } else {
            listItem = convertView;
        }

        // Each child is bound with -1, so bindItemView takes the child branch; its offline or
        // shared flag decides the availability icon.
        PlannerProperties programme = plannerData.getChild(groupPosition, childPosition);

        // -1 marks the item as a child
        final int rc = -1;
        bindItemView(groupPosition, listItem, programme, rc, true, isLastChild, programme.isAvailableOffline ? true: programme.isShared);

        // The programme is kept as the view tag, and onScroll reads it to find header rows.
        listItem.setTag(programme);
        return listItem;
    }    

    @Override
    public final int getChildrenCount(int groupPosition) {
        return plannerData.getChildCount(groupPosition);
    }    

    @Override
    public final Object getGroup(int groupPosition) {
        return plannerData.getItem(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return plannerData.stack.getSize();
    }
    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        View listItem = null;

        if (convertView == null) {
            listItem = createItemView();
        } else {
            listItem = convertView;
        }

        // A header is filled only when this group is the first position of its section;
        // bindItemView runs afterwards and resets the row.
        TextView date = (TextView) listItem.findViewById(R.id.planner_list_item_label);

        final LinearLayout headerLayout = (LinearLayout) listItem.findViewById(R.id.planner_list_header_parent);
        int section = getSectionForPosition(groupPosition);
        // if item is the first in a section, display the section (date) header
        if(getPositionForSection(section) == groupPosition) {
            Object[] sections = getSections();
            if((sections != null) && (sections.length> 0)) {
                PlannerProperties programme = (PlannerProperties) getSections()[section];
                date.setText(programme.title);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }

        PlannerProperties programme = plannerData.getItem(groupPosition);

        int childCount = plannerData.getChildCount(groupPosition);

        // a group is available in Sky Go if any of its children is
        boolean availableInSkyGo = false;
        // A stack shows the availability icon if any child is offline or shared; a single
        // programme uses its own flags.
        if (childCount > 0) {
            int children = plannerData.getChildCount(groupPosition);
            for (int i = 0; i < children; i++) {
                PlannerProperties child = plannerData.getChild(groupPosition, i);
                if (child.isAvailableOffline || child.isShared) {
                    availableInSkyGo = true;
                    break;
                }
            }
        } else {
            availableInSkyGo = programme.isAvailableOffline || programme.isShared;
        }

        // The child count drives the row kind: 0 gives a single row, more gives a stack, and label
        // items take the header branch first.
        bindItemView(groupPosition, listItem, programme, childCount, isExpanded, false, availableInSkyGo);

        listItem.setTag(programme);

        return listItem;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*
     * ================================================================== Group
     * expansion interface.
     */

    @Override
    public final void onGroupExpanded(int groupPosition) {
        // Groups with no children return early, so expanding a single row collapses nothing and
        // does not reach the base class.
        if (getChildrenCount(groupPosition) == 0) {
            return;
        }
        // Other stacks collapse first, so at most one stack is open at a time.
        collapseOtherGroups(groupPosition);
        super.onGroupExpanded(groupPosition);
    }

    /*
     * ======================================= Section indexer interface
     */
    @Override
    public final int getPositionForSection(int section) {
        // count is replaced, not added to, by each expanded group's child count. The loop stops
        // once it has passed section + 1 labels or read every group, and returns count plus the
        // groups read. For [label, item, label, item], none expanded, section 1 reads groups 0 to
        // 2 and returns 3.
        int count = 0;
        int i = 0;
        int sections = 0;
        // break out on the first group that cannot be read
        do {
            try {
                if (expandableListView.isGroupExpanded(i)) {
                    count = plannerData.getChildCount(i);
                } else if (plannerData.getItem(i).isLabel) {
                    sections++;
                }
            } catch (IllegalArgumentException e) {
                break;
            }
            i++;
        } while ((sections <= section) && (i < plannerData.stack.getSize()));
        // i has already moved past the last label read, so the result points one past it.
        return count + i;
    }

    @Override
    public final int getSectionForPosition(int q) {
        // sections starts at -1 so the first label makes it 0. Each group adds one to count, plus
        // its children when it is expanded, until count goes past q.
        int sections = -1;
        int count = 0;
        int group = 0;
        // An empty stack returns section 0 at once, without reading any group.
        if (plannerData.stack.getSize() == 0) {
            return 0;
        }

        try {
            // The loop has no bound of its own and ends only by returning or by an
            // IllegalArgumentException. For [label, item, label] and q = 2, count reaches 3 at
            // group 2, which returns section 1.
            while (true) {
                if (plannerData.getItem(group).isLabel) {
                    sections++;
                } else if (expandableListView.isGroupExpanded(group)) {
                    count += plannerData.getChildCount(group);
                }
                group++;

                if ((++count) > q) {
                    return sections;
                }
            }
        } catch (IllegalArgumentException e) {
            // just catch and return what we have
        }

        return sections;
    }

    @Override
    public final Object[] getSections() {
        // The sections are the label items in group order, and the other indexer methods index
        // into this array.
        ArrayList<PlannerProperties> sectionList = new ArrayList<PlannerProperties>();
        for (int i = 0; i < plannerData.stack.getSize(); i++) {
            if (plannerData.getItem(i).isLabel) {
                sectionList.add(plannerData.getItem(i));
            }
        }
        return sectionList.toArray();
    }

    /* ===================================================================== */

	/* Scroll events to drive sticky header */

    @Override
    public final void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        // Only the pinned list view has a header to move; other list views just get the counts
        // recorded.
        if (view instanceof PlannerPinnedListView) {
            ((PlannerPinnedListView) view).updateHeader(firstVisibleItem);
        }

        // refresh the last sync label on the visible section headers; child views are indexed
        // from the first visible row
        for (int i = 0; i < this.visibleItemCount; i++) {
            final View v = expandableListView.getChildAt(i);
            final PlannerProperties p = (PlannerProperties) v.getTag();
            // Only header rows, which carry a label programme in their tag, get the last sync
            // label refreshed; bindLastSync sets the text only when it has changed.
            if (p != null && p.isLabel) {
                final TextView lastSync = (TextView) v.findViewById(R.id.planner_list_item_sync_label);
                bindLastSync(lastSync);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // not required, but needed to complete implementation pattern
    }

}
