package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.helpers.Suggestion;

final class ClashStatusRunnable implements Runnable
{
    private ClashController controller;
    private int             index;

    ClashStatusRunnable(ClashController controller, int index){
        super();
        this.controller = controller;
        this.index = index;
    }
    @Override
    public void run()
    {
        // The stored index is the channel number that tuneToChannel parsed; the box is tuned to it.
        Suggestion.getAppComponent().getStbSession().switchChannel(index);
    }
}
