package com.welravel.ondemand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

/**
 * A thin sign-in fragment for Showcase integration
 */
public final class ShowcaseLoginFragment extends Fragment implements SignInListener {

    /**
     * Set in onCreateView from the parent fragment. This fragment must be nested in an
     * OnDemandFragment or the cast throws, and onSuccess needs the view to have been created.
     */
    private OnDemandFragment onDemandFragment;
    private Button loginButton;
    private View loginContainer;

    /*
     * Define API methods
     */

     // Hook into call back from a fragment
    @Override
    public final void onSuccess(final SignInResult result) {
        onDemandFragment.onSignInComplete(result);

        // A new logout callback is registered on every successful sign-in.
        SkyPlusApplication.signInWithCallback(new ShowcaseLogoutCallback(this));
    }

    @Override
    public final void onFailure() {
        // Nothing to do...
    }

    /**
     * Valid only after onCreateView has set loginContainer.
     */
    public final void hideLoginContainer() {
        loginContainer.setVisibility(View.GONE);
    }

    /*
     * Define Fragment methods
     */

    // Create the view to be loaded
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        onDemandFragment = ((OnDemandFragment) getParentFragment());

        View view = layoutInflater.inflate(R.layout.ondemand_showcase_login_fragment, container, false);

        loginContainer = view.findViewById(R.id.showcase_login_container);
        loginButton = (Button) view.findViewById(R.id.ondemand_showcase_login_button);
        loginButton.setOnClickListener(new ShowcaseLoginClickListener(this));

        // Manually adjust login container size to it looks decent on various size displays
        if (DisplayConfig.isTablet) {
            final ViewGroup.LayoutParams layoutParams = loginContainer.getLayoutParams();
            final int minWidth = 800;
            // On a 1920 px tall tablet this gives 1280 px. A result at or below 800 is raised to
            // 800, so 1080 / 1.5 = 720 becomes 800.
            final int width = (int) (DisplayConfig.heightPixels / 1.5);

            layoutParams.width = (width <= minWidth) ? minWidth : width; // Keep at least the minimum width
        }

        return view;
    }
}
