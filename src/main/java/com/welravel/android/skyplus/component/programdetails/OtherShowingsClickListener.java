/*
 * Forwards a tap to the fragment's Other Showings tab handler, while the debouncing base class
 * filters out repeated taps.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OtherShowingsClickListener extends DebouncingOnClickListener {
    private ProgramDetailsRelatedAndAiringsFragment fragment;

    OtherShowingsClickListener(ProgramDetailsRelatedAndAiringsFragment$$ViewInjector target, ProgramDetailsRelatedAndAiringsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // Runs only for the clicks that the base class lets through.
        this.fragment.OtherShowingsTabClicked();
    }
}
