/*
 * The intent carries programId 123 and multiFormat false. The asset is parsed from a JSON string
 * by EPGAssetDetailsResponse and passed to onAssetDetailsReceived, with null as the second
 * argument, in place of a service response. The test then checks the title view and whether the
 * download button is visible.
 */
package com.welravel.android.skyplus.component.programdetails;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welravel.android.skyplus.R;
import com.welravel.tvservices.ondemand.EPGAssetDetailsResponse;

/**
 * The details of an on-demand asset show its title and description and offer a download.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsOnDemandActivityTest {

    @Test
    public void anAssetCanBeDownloaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsOnDemandActivity.class);
        intent.putExtra("programId", 123);
        intent.putExtra("multiFormat", false);
        ProgramDetailsOnDemandActivity activity =
                Robolectric.buildActivity(ProgramDetailsOnDemandActivity.class, intent).setup().get();

        // The JSON's programId matches the intent's 123, and its name is what the title view must
        // show.
        activity.onAssetDetailsReceived(EPGAssetDetailsResponse.assetDetailsResponseFromReader(new StringReader(
                "{\"asset\":{\"programId\":123,\"name\":\"Big Film\",\"description\":\"An on-demand film.\","
                        + "\"duration\":5400,\"size\":1000000}}")).getAssetDetails(), null);

        assertEquals("Big Film", ((TextView) activity.findViewById(R.id.program_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_button_download).getVisibility());
    }
}
