/*
 * Shows one page of the hero carousel: a tile's image, channel logo, title and time. newInstance
 * packs the tile data into the arguments bundle and onCreate unpacks it into fields, so a fragment
 * recreated by the framework gets the same data back. For signed-in users onCreate starts a
 * sign-in whose result fills signInState, which HeroImageClickListener reads on tap along with the
 * package-private fields. Picasso loads tablet images into a Target and phone images straight into
 * the view; a phone load cancelled in onPause is requested again in onResume.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.tracking.AppHelper;
import com.squareup.picasso.Target;

import java.util.Date;

public final class HeroImageFragment extends Fragment implements SignInListener
{
	String uriWeb;
	private ImageView channelLogo;
	private TextView titleText;
	private TextView timeText;
	ImageView heroImageView;
	ImageView gradientView;

	/**
	 * Stays null until the sign-in started in onCreate succeeds; taps before then skip the
	 * sign-in-dependent link handling.
	 */
	SignInResult signInState;
	
	/**
	 * Picasso holds Target instances only weakly, so this field keeps the tablet load's target
	 * reachable.
	 */
	private Target picassoTarget = new HeroImageBitmapCallback(this);

	String title;
	int channelId;
	int programId;
	int eventId;
	String channelName;
	private long startTime;
	private String imageUrl;

	private String linkType;

	static HeroImageFragment newInstance(int channelId, int eventId, int programId, String title, String imageUrl,
			long startTime , String channelName, String linkType, String uriWeb)
	{
		HeroImageFragment f = new HeroImageFragment();

		Bundle args = new Bundle();
		args.putInt("channel_id", channelId);
		args.putInt("event_id", eventId);
		args.putInt("program_id", programId);
		args.putString("title", title);
		args.putString("image_url", imageUrl);
		args.putLong("start_time", startTime);
		args.putString("channel_name",channelName);
		args.putString("link_type", linkType);
		args.putString("uri_web", uriWeb);
		f.setArguments(args);

		return f;
	}

	/**
	 * Starts from the display width minus both side paddings. Tablets take two thirds of it, e.g.
	 * 1280 - 32 = 1248, then 1248 / 3 * 2 = 832; phones use the full 1248.
	 */
	private int computeHeroWidth()
	{
		WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		int padding = this.getActivity().getResources().getDimensionPixelSize(R.dimen.view_left_right_padding);
		int heroWidth = disp.getWidth() - (padding << 1);

		return DisplayConfig.isTablet ? (heroWidth / 3) << 1 : heroWidth;
	}

	@Override
	public final void onSuccess(SignInResult signInState) {
		this.signInState = signInState;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		if (getArguments() != null)
		{
			channelId = getArguments().getInt("channel_id");
			eventId = getArguments().getInt("event_id");
			programId = getArguments().getInt("program_id");
			title = getArguments().getString("title");
			imageUrl = getArguments().getString("image_url");
			startTime = getArguments().getLong("start_time");
			channelName = getArguments().getString("channel_name");
			linkType = getArguments().getString("link_type");
			uriWeb = getArguments().getString("uri_web");
		}

		if (Suggestion.getSignInManager().isSignedIn())
		{
			Suggestion.getSignInManager().signIn(getActivity(), this);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.hero_image_layout, container, false);

		titleText = (TextView) view.findViewById(R.id.hero_image_title);
		timeText = (TextView) view.findViewById(R.id.hero_image_time);

		this.heroImageView = (ImageView) view.findViewById(R.id.hero_image_view);

		channelLogo = (ImageView) view.findViewById(R.id.hero_image_channel_logo);
		this.gradientView = (ImageView)view.findViewById(R.id.hero_image_gradient);

		this.gradientView.setVisibility(View.GONE);
		
		// A null image URL leaves the image view empty, and onResume skips the reload as well.
		if (imageUrl != null) {
			if (DisplayConfig.isTablet) {
				AppHelper.getPicasso(getActivity()).load(imageUrl).into(this.picassoTarget);
			} else {
				AppHelper.getPicasso(getActivity()).load(imageUrl).fit().centerCrop()
				.into(this.heroImageView,
						new HeroImageFallbackCallback(this));
			}
		}

		// Clearing first keeps the previous logo off screen while the new one loads, or when no
		// URL is found.
		channelLogo.setImageBitmap(null);
		channelLogo.setContentDescription(new ChannelManager(Suggestion.getOnDemandService())
				.getTitleForChannelId(String.valueOf(channelId)));

		String channelLogoURLString;
		// A positive channel id selects the logo by id, otherwise by channel name; both are
		// requested at 400 by 200.
		if (channelId > 0) {
			channelLogoURLString = Suggestion.getAppSettings().getChannelLogoUrl(channelId, 400, 200);

		} else {
			channelLogoURLString = Suggestion.getAppSettings().getChannelLogoUrlByName(channelName, 400, 200);
		}

		if (channelLogoURLString != null && !"".equals(channelLogoURLString))
		{
			AppHelper.getPicasso(getActivity()).load(channelLogoURLString).into(channelLogo);
		}

		if (startTime > 0) {
			// startTime is taken as seconds and scaled to the milliseconds Date expects, so 1,000
			// becomes 1,000,000.
			Date programStartTime = new Date(startTime * 1000);
			String timePattern = DateFormatter.getInstance().formatDayAndTime(programStartTime);
			timeText.setText(timePattern);
		} else if ("O".equalsIgnoreCase(linkType)) {
			timeText.setText(getResources().getString(R.string.ondemand));
		}

		titleText.setText(title.replace("<br/>", "\n"));
		
		// Tablet gradients fill the parent's height. On phones the height is two thirds of the
		// hero width, e.g. 1248 / 3 * 2 = 832.
		this.gradientView.setLayoutParams(new FrameLayout.LayoutParams(computeHeroWidth(),
				DisplayConfig.isTablet ? FrameLayout.LayoutParams.MATCH_PARENT : (computeHeroWidth() / 3) << 1));

		// The click listener reads this tag to choose the link action.
		view.setTag(linkType);
		view.setOnClickListener(new HeroImageClickListener(this));

	    return view;
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		// Cancels only a load whose target is heroImageView, which is the phone path.
		AppHelper.getPicasso(getActivity()).cancelRequest(heroImageView);
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Phones only: an image view that still has no drawable, for instance after onPause
		// cancelled its load, is requested again.
		if (imageUrl != null && !DisplayConfig.isTablet && heroImageView != null
				&& heroImageView.getDrawable() == null) {
			AppHelper.getPicasso(getActivity()).load(imageUrl).fit().centerCrop()
			.into(this.heroImageView,
					new HeroImageFallbackCallback(this));
		}
	}
}
