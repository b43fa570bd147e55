/*
 * Fragment that shows a no-data message. A boolean argument selects the BBC on-demand wording;
 * otherwise the text already in the inflated layout stays.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.android.skyplus.R;

public final class ProgramDetailsNoDataFragment extends Fragment {


    /**
     * Stores the flag under the "isBBC" key, which onCreateView reads back. A fragment created any
     * other way has null arguments, and the getBoolean call there fails.
     */
    static ProgramDetailsNoDataFragment newInstance(boolean isBbc) {
        ProgramDetailsNoDataFragment programDetailsNoDataFragment = new ProgramDetailsNoDataFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBBC", isBbc);
        programDetailsNoDataFragment.setArguments(args);
        return programDetailsNoDataFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dataNotAvailable = inflater.inflate(R.layout.program_details_no_data_fragment, container, false);

        TextView view = (TextView) dataNotAvailable.findViewById(R.id.dataNotAvailable);
        Bundle arguments = getArguments();
        boolean check = arguments.getBoolean("isBBC");

        // Only the true case changes the text; false keeps the layout's own text.
        if (check)
            view.setText(R.string.data_not_available_bbc_ondemand);
        return dataNotAvailable;
    }
}
