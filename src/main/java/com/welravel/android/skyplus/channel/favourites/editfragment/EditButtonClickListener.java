/*
 * Forwards a click on the edit button to the EditFavouritesInterface implementation that the
 * owning fragment stored in onAttach.
 */
package com.welravel.android.skyplus.channel.favourites.editfragment;

import android.view.View;

final class EditButtonClickListener implements View.OnClickListener {
    private EditFavouritesFragment fragment;

    EditButtonClickListener(EditFavouritesFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.listener.onEditClicked();
    }
}
