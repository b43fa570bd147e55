/*
 * Supplies the gesture guide pages, choosing between two image sets by the shared model's
 * isPlaybackReady flag.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;

public final class GestureGuidePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * The model comes from Suggestion, the same source MediaRemoteActivity uses.
		 */
		private MediaRemoteModel model = Suggestion.getMediaRemote();
		
		/**
		 * Image and description arrays are parallel: entry i of one pairs with entry i of the
		 * other, and the two R5 arrays follow the same rule.
		 */
		private int[] guideImages = {
				R.drawable.gesture_guide_phone_01,
				R.drawable.gesture_guide_phone_02,
				R.drawable.gesture_guide_phone_03,
				R.drawable.gesture_guide_phone_04
			};
		private int[] guideDescriptions = {
				R.string.cd_phone_gesture_guide_1,
				R.string.cd_phone_gesture_guide_2,
				R.string.cd_phone_gesture_guide_3,
				R.string.cd_phone_gesture_guide_4
			};
		
		private int[] r5GuideImages = {
				R.drawable.gesture_guide_phone_r5_01,
				R.drawable.gesture_guide_phone_02,
				R.drawable.gesture_guide_phone_03
			};
		
		private int[] r5GuideDescriptions = {
				R.string.cd_phone_gesture_guide_R5_1,
				R.string.cd_phone_gesture_guide_2,
				R.string.cd_phone_gesture_guide_3
			};
		
		public GestureGuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public final int getCount() {
			// Four pages when playback is ready, three otherwise.
			return model.isPlaybackReady() ? guideImages.length : r5GuideImages.length;
		}

		@Override
		public final Fragment getItem(int position) {
				// Indexes the same set getCount measured, so positions stay in range only while
				// isPlaybackReady is unchanged between the calls. Example: when ready, position 2
				// gives gesture_guide_phone_03 with cd_phone_gesture_guide_3; when not ready,
				// position 0 gives gesture_guide_phone_r5_01.
				return model.isPlaybackReady() ? 
						GestureGuideImageFragment.newInstance(guideImages[position], guideDescriptions[position]) :
							GestureGuideImageFragment.newInstance(r5GuideImages[position], r5GuideDescriptions[position]);
		}
	}
