/*
 * Carries a list of favourites as strings plus an integer error code. The constructor sets only
 * the code, so a response built in code starts with an empty favourites list, which getFavourites
 * returns directly.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelFavouritesGetResponse {

    private List<String> fav = new ArrayList<>();
    private int errorCode;

    public ChannelFavouritesGetResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getFavourites() {
        return fav;
    }
}
