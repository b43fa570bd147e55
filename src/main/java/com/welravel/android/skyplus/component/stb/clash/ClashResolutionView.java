package com.welravel.android.skyplus.component.stb.clash;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.component.stb.StbChannelModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.lormerio.DownloadedItem;
import com.lormerio.IViewUpdateObserver;

import java.net.URI;

/**
 * This class is a view that shows the clashing programmes, and gives the user
 * the option to resolve them.
 *
 */
public class ClashResolutionView extends LinearLayout implements IViewUpdateObserver
{
    /**
     * Picked once, when the class loads, from DisplayConfig.isTablet.
     */
    final static EpgImageScale imageScale = DisplayConfig.isTablet ? EpgImageScale.EPG_IMAGE_SCALE_ID_64_W523_H295
            : EpgImageScale.EPG_IMAGE_SCALE_ID_94_W284_H160;
    final static EpgImageQuality imageQuality = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;
    private ClashRowAdapter clashAdapter;
    ClashController clashManager;

    final String TAG = "SKY: " + getClass().getSimpleName();

    /**
     * Context holder.
     */
    Context context;

    /**
     * Holds a reference to the context for loading images and strings.
     *
     * @param context Context This view is running under.
     */
    public ClashResolutionView(final Context context)
    {
        super(context);
        this.context = context;
    }

    /* Using inflation to instantiate this from a XML layout file */
    public ClashResolutionView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A negative channelKiloId loads the programme image from imageUrl. Zero or more loads the
     * channel image. A null view, or a null imageUrl with a negative id, loads nothing.
     */
    final void loadImage(final int channelKiloId, final String imageUrl, final ImageView view)
    {
        if (channelKiloId < 0)
        {
            if (imageUrl != null)
            {
                if ((imageUrl != null) && (view != null))
                {

                    final URI uri = Suggestion.getAppSettings().getImageUri(true, imageScale, imageQuality, imageUrl);
                    AppHelper.getPicasso(context).load(uri.toString()).fit().centerInside().into(view);
                }
            }
        }
        else
        {
            if (channelKiloId >= 0)
            {
                if (view != null)
                {
                    final URI uri = Suggestion.getAppSettings().getSkychaImageUri(imageScale, imageQuality, channelKiloId);
                    AppHelper.getPicasso(context).load(uri.toString()).fit().centerInside().into(view);
                }
            }
        }
    }

    /**
     * Loads the image at the given URI into the view; without a URI the
     * channel or programme image is loaded instead.
     */
    final void loadImageFromUri(final URI uri, final int channelKiloId, final String imageUrl, final ImageView view)
    {
        // The callback is given the same channel id and image URL that loadImage needs.
        if (uri == null)
        {
            loadImage(channelKiloId, imageUrl, view);
        }
        else if (view != null)
        {
            AppHelper.getPicasso(context).load(uri.toString()).fit().centerInside()
                    .into(view, new ClashImageCallback(this, channelKiloId, imageUrl, view));
        }
    }

    protected static PlannerStatus getPlannerModel()
    {
        return Suggestion.getAppComponent().getPlannerScheduler();
    }

    protected static StbChannelModel getStbProvider()
    {
        return Suggestion.getStbManager();
    }

    /**
     * removes all items in layout and populates with the current set of clash pairs
     */
    private void populateTabletList()
    {
        // On tablets, rows go straight into a LinearLayout instead of a ListView. Each call
        // removes all rows and builds them again with no recycled views.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.clash_resolution_tablet_linear_layout);
        linearLayout.removeAllViews();

        Resources resources = getResources();

        int clashRowWidth = (int) resources.getDimension(R.dimen.clash_resolution_tablet_item_width); // in pixels

        // One LayoutParams object is shared by every row, so all rows get the width from
        // clash_resolution_tablet_item_width.
        RelativeLayout.LayoutParams pairParams = new RelativeLayout.LayoutParams(clashRowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < clashAdapter.getCount(); i++)
        {
            View clashPair = clashAdapter.getView(i, null, linearLayout);
            linearLayout.addView(clashPair, pairParams);
        }
    }

    final String getStringById(int id)
    {
        return context.getResources().getString(id);
    }

    public final void refreshView()
    {
        Log.e(TAG, "================Total " + clashManager.getGroupCount() + " clashes");

        // The message follows the resolution clash count. The log line above reports the tuner
        // count instead.
        int totalClashCount = clashManager.getRemainingCount();

        // Counts as resolved when no clashes remain, or when the suggestion store reports resolved
        // whatever the count.
        boolean resolved = ((totalClashCount == 0) || clashManager.getSelectedGroup().isResolved()) ? true : false;

        // set the text
        StringBuilder sb = new StringBuilder();
        if (resolved == true)
        {
            sb.append(getStringById(R.string.clash_resolved_message));
        }
        else
        {
            // Viewing clashes use their own strings. Example: 2 viewing clashes format
            // clash_resolution_message_viewing with 2. Exactly one uses the _one string with no
            // argument.
            if (clashManager.getSelectedGroup().getType() == ClashType.CLASH_TYPE_VIEWING)
            {
                if (totalClashCount > 1)
                {
                    sb.append(String.format(getStringById(R.string.clash_resolution_message_viewing), totalClashCount));
                }
                else
                {
                    sb.append(String.format(getStringById(R.string.clash_resolution_message_viewing_one)));
                }
            }
            else
            {
                if (totalClashCount > 1)
                {
                    sb.append(String.format(getStringById(R.string.clash_resolution_message), totalClashCount));
                }
                else
                {
                    sb.append(String.format(getStringById(R.string.clash_resolution_message_one)));
                }
            }
        }
        setTextById(sb.toString(), this, R.id.clash_resolution_message);

        // Created on the first refresh. On phones it is bound to android.R.id.list; on tablets it
        // only produces rows.
        if (clashAdapter == null)
        {
            // Create adapter and set to the listview
            Log.v(TAG, "First time drawing");
            clashAdapter = new ClashRowAdapter(this, (byte) 0);

            if (!DisplayConfig.isTablet)
            { // phone has list layout
                final ListView listView = (ListView) findViewById(android.R.id.list);
                listView.setAdapter(clashAdapter);
            }
        }
        else
        {
            Log.v(TAG, "NOT First time drawing");
            if (!DisplayConfig.isTablet)
            {
                // Only phones need a notify here, because tablets rebuild every row below.
                clashAdapter.notifyDataSetChanged();
            }
        }

        // Runs on every refresh, the first one included.
        if (DisplayConfig.isTablet)
        {
            populateTabletList();
        }

        Log.v(TAG, "================" + clashAdapter.getCount() + " clashing programmes");
    }

    /**
     * Sets the clash controller this view shows.
     *
     * @param clashController ClashController
     */
    public final void setClashManager(final ClashController clashController)
    {
        // Does not redraw. refreshView needs this set first, and the activity calls refreshView in
        // onResume.
        this.clashManager = clashController;
    }

    /**
     * Own method to set text on the TextView from a string id. Keeps code neater.
     *
     * @param text        String to display on screen.
     * @param parent      View that contains the textview
     * @param id          Resource id to look up to get the textview
     */
    static void setTextById(String text, View parent, int id)
    {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lormerio.IViewUpdateObserver#notifyUpdate()
     */
    @Override
    public void notifyUpdate(final DownloadedItem item)
    {
        // Any download update redraws the whole view.
        refreshView();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
    }
}
