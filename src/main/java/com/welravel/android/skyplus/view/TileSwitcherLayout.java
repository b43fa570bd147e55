/*
 * A LinearLayout with two mutually exclusive buttons, kids and sports, whose choice is stored as a
 * boolean under the key "sports" in a private preference file. Construction inflates the child
 * layout, binds the buttons, registers this view as their click listener and restores the saved
 * choice. Each click flips both buttons and writes the new state straight away.
 */
package com.welravel.android.skyplus.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;

public class TileSwitcherLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private SharedPreferences preferences;
    @InjectView(R.id.kids_tile_button)
    Button mKidsConfigButton;

    @InjectView(R.id.sports_tile_button)
    Button mSportsTileButton;

    public TileSwitcherLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TileSwitcherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Both constructors run this: onClick relies on the bound buttons, and savePreference relies
     * on preferences, both set here.
     */
    private void initViews() {
        inflate(getContext(), R.layout.settings_tile_config_layout, this);
        // Binding has to follow inflate, because the button ids exist only after the layout file
        // is added as children.
        ButterKnife.inject(this, getRootView());

        mKidsConfigButton.setOnClickListener(this);
        mSportsTileButton.setOnClickListener(this);
        preferences = context.getApplicationContext().getSharedPreferences("SETTINGS_TILE_CONFIG_PREFERENCE", Context.MODE_PRIVATE);

        // With nothing saved yet, the default false leaves kids selected and sports not.
        boolean isSports = preferences.getBoolean("sports", false);

        mKidsConfigButton.setSelected(!isSports);
        mSportsTileButton.setSelected(isSports);

    }

    private void savePreference(boolean isSports) {
        Log.d("TileSwitcherLayout", "Updating tile preference :isSports?" + isSports);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sports", isSports);
        // commit writes the change to storage synchronously before returning.
        editor.commit();
    }

    @Override
    public void onClick(View v) {

        // Both cases invert each button's state and save the inverse of the old sports state, so
        // tapping an already selected button also swaps the selection. For example, with sports
        // selected, tapping kids selects kids, clears sports and saves false.
        switch (v.getId()) {
            case R.id.kids_tile_button:
                boolean isKidsSelected = mKidsConfigButton.isSelected();
                boolean isSportsSelected = mSportsTileButton.isSelected();

                mKidsConfigButton.setSelected(!isKidsSelected);
                mSportsTileButton.setSelected(!isSportsSelected);

                savePreference(isSportsSelected ? false : true);
                break;

            case R.id.sports_tile_button:
                isKidsSelected = mKidsConfigButton.isSelected();
                isSportsSelected = mSportsTileButton.isSelected();

                mSportsTileButton.setSelected(!isSportsSelected);
                mKidsConfigButton.setSelected(!isKidsSelected);

                savePreference(isSportsSelected ? false : true);

                break;
        }
    }
}
