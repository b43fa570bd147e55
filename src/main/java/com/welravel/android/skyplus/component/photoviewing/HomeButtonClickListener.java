/*
 * Sends the user to LandingPageActivity from the home button view's context.
 * FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing
 * LandingPageActivity in the task.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.content.Intent;
import android.view.View;

import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;

final class HomeButtonClickListener implements View.OnClickListener {
    private PhotoviewingHomeButtonView homeButtonView;

    HomeButtonClickListener(PhotoviewingHomeButtonView homeButtonView) {
        this.homeButtonView = homeButtonView;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.homeButtonView.getContext(), LandingPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.homeButtonView.getContext().startActivity(intent);
    }
}
