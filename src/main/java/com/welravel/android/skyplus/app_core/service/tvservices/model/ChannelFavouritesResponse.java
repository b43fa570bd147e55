/*
 * Declares no fields or methods, so an instance carries no data and only its type can be used.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

public class ChannelFavouritesResponse {

}
