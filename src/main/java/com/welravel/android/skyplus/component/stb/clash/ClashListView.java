/*
 * View that shows the number of clash groups, a warning line and the list of groups through a
 * ClashListAdapter built with this view. setClashManager stores the controller and refreshes at
 * once, so it must be called after the layout is inflated and before any other refresh, because
 * the refresh reads the controller. The first refresh finds the android.R.id.list list and
 * attaches the adapter, and later refreshes from the activities or from notifyUpdate redraw the
 * existing rows. loadImage and loadImageFromUri load programme or channel images through Picasso,
 * using the scale and quality fixed in the static fields.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.lormerio.DownloadedItem;
import com.lormerio.IViewUpdateObserver;

import java.net.URI;

/**
 * This class is a view that just shows existing clashes, and gives the user
 * the option to repair them.
 */
public class ClashListView extends LinearLayout implements IViewUpdateObserver
{

    private ClashListAdapter clashAdapter;
    /**
     * Clash manager.
     */
    ClashController clashManager;
    private ListView listView;
    final Context context;
    final String TAG = getClass().getSimpleName();
    /**
     * Chosen once, when the class is initialised, from whether the display is a tablet.
     */
    final static EpgImageScale imageScale = DisplayConfig.isTablet ? EpgImageScale.EPG_IMAGE_SCALE_ID_64_W523_H295
            : EpgImageScale.EPG_IMAGE_SCALE_ID_94_W284_H160;
    final static EpgImageQuality imageQuality = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;

    public ClashListView(final Context context)
    {
        super(context);
        this.context = context;
    }

    /* Using inflation to instantiate this from a XML layout file */
    public ClashListView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A negative channelKiloId selects the programme image from imageUrl, and zero or more selects
     * the channel image whatever the URL is. For example, (-1, "a", view) loads the programme
     * image and (5, null, view) loads the channel image. A null view, or a negative id with a null
     * URL, loads nothing.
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
        if (uri == null)
        {
            loadImage(channelKiloId, imageUrl, view);
        }
        else if (view != null)
        {
            // The callback receives the same channel id, URL and view that loadImage takes.
            AppHelper.getPicasso(context).load(uri.toString()).fit().centerInside()
                    .into(view, new ClashImageCallback2(this, channelKiloId, imageUrl, view));
        }
    }

    /**
     * Used to refresh all the clashes on the currently showing screen.
     */
    public final void refreshClashes()
    {
        // First update the text.
        String text;
        // This single count drives the main message, the warning's visibility and the warning's
        // wording.
        final int numberClashesWithTuner = clashManager.getGroupCount();
        Log.e(TAG, "================Total " + numberClashesWithTuner + " clashes");
        // A count of 0 gives the none text, 1 gives the single-clash text, and 3 gives
        // clash_list_message formatted with 3.
        switch (numberClashesWithTuner)
        {
            case 0:
            {
                text = context.getString(R.string.clash_list_message_none);
                break;
            }
            case 1:
            {
                text = context.getString(R.string.clash_list_message_one);
                break;
            }
            default:
            {
                text = String.format(context.getString(R.string.clash_list_message), numberClashesWithTuner);
                break;
            }
        }

        // set text of clash message
        TextView textView = (TextView) this.findViewById(R.id.clash_list_msg);
        textView.setText(text);

        if (numberClashesWithTuner == 0)
        {
            // INVISIBLE hides the warning but keeps its space in the layout.
            findViewById(R.id.clash_list_msg2).setVisibility(INVISIBLE);
        }
        else
        {
            // Two or more clashes fill the warning with "them", and one clash fills it with "it".
            final String text3 = String.format(context.getString(R.string.clash_list_warning), numberClashesWithTuner > 1 ? "them" : "it");
            findViewById(R.id.clash_list_msg2).setVisibility(VISIBLE);
            ((TextView) this.findViewById(R.id.clash_list_msg2)).setText(text3);
        }

        // If this is the first time through, it's time to create a new
        // adapter...
        if (listView == null)
        {
            // The adapter is created only once, on the first refresh, and is kept in clashAdapter
            // for later redraws.
            listView = (ListView) findViewById(android.R.id.list);
            clashAdapter = new ClashListAdapter(this);
            listView.setAdapter(clashAdapter);
        }
        else
        {
            // Otherwise redraw the existing list.
            listView.invalidateViews();
            clashAdapter.notifyDataSetChanged();
        }
    }

    public final void setClashManager(final ClashController clashManager)
    {
        this.clashManager = clashManager;
        // Refreshes immediately, and the refresh uses findViewById, so call this only after the
        // layout is inflated.
        refreshClashes();
    }

    @Override
    public void notifyUpdate(final DownloadedItem item)
    {
        // The downloaded item is ignored, and any update redraws the whole list.
        refreshClashes();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
    }
}
