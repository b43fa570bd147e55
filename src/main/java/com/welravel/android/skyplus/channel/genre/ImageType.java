package com.welravel.android.skyplus.channel.genre;

/**
 * Enumerator for the density-dependent image types. Used to work out which
 * size of image to return in the URL
 * 
 */
enum ImageType {
	/**
	 * Selects the size rule used by ImageUrlBuilder.getImageSize.
	 */
	LISTINGS_IMAGE, PROGRAMME_DETAILS_MAIN_IMAGE, PROGRAMME_DETAILS_RELATED_IMAGE;
}
