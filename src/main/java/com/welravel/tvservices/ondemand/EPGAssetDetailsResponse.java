package com.welravel.tvservices.ondemand;

import com.google.gson.Gson;

import java.io.Reader;

/**
 * @hide
 * 
 * EPGAssetDetailsResponse
 *
 */
public class EPGAssetDetailsResponse {
    private EPGAssetDetails asset = new EPGAssetDetails();
    
    public EPGAssetDetailsResponse() {

    }
    
    /**
     *  Constructs from JSON representation of EPGAssetDetailsResponse
     *  @param  reader JSON to be deserialized
     *  @return <code>EPGAssetDetailsResponse</code>
     *  @hide
     */
    public static EPGAssetDetailsResponse assetDetailsResponseFromReader(Reader reader) {
        // Never returns null. A null reader or a failed conversion both give an empty response.
        EPGAssetDetailsResponse response = null;
        if (reader != null) {
            try {
                // Any exception thrown here is printed and leaves response null, so the fallback
                // below is used.
                response = new Gson().fromJson(reader, EPGAssetDetailsResponse.class);
            } catch (Exception e) {
                // If parsing throws an exception then an empty instance is used
                e.printStackTrace();
            }
        }
        if (response == null) {
            // Fall back to empty response
            response = new EPGAssetDetailsResponse();
        }
        return response;
    }

     /**
     * 
     * @return    An <code>EPGAssetDetails</code> object
     * @hide
     */ 
    public EPGAssetDetails getAssetDetails() {
        return asset;
    }
}
