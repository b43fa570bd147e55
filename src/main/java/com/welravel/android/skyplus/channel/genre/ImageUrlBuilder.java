/*
 * Builds image, logo, programme and channel URLs as strings or URIs. It joins base addresses read
 * from the UrlManager with sizes, scale and quality ids, and cleaned-up names. Density-based sizes
 * come from getImageSize, through buildImageUrl and getSkychaListingsImageUrl. The URI builders
 * return null when the text cannot be parsed, and instances hold no state besides the UrlManager.
 */
package com.welravel.android.skyplus.channel.genre;

import com.welravel.android.skyplus.app_core.UrlManager;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public final class ImageUrlBuilder {

	/**
	 * Every base address is read from this manager at call time, so replacing it changes the URLs
	 * built after that.
	 */
	public UrlManager urlManager;

	public ImageUrlBuilder(UrlManager urlManager) {
		this.urlManager = urlManager;
	}

	/**
	 * Figures out which image size to return based on the given parameters
	 */
	private static int getImageSize(ImageType type, float density_multiplier,
			boolean main) {

		// A null type throws NullPointerException here. For listings images the main flag has no
		// effect and only the density picks the size: for example, 1.5 gives 61 and 2.0 gives 39.
		switch (type) {
		case LISTINGS_IMAGE:

			if (density_multiplier <= 0.75) {
				return 78;
			} else if (density_multiplier <= 1.0) {
				return 49;
			} else if (density_multiplier <= 1.5) {
				return 61;
			} else if (density_multiplier > 1.5) {
				return 39;
			}

			// Reached only when no comparison holds, which is a NaN density, and that case falls
			// through to the IllegalArgumentException below.
			break;

		case PROGRAMME_DETAILS_MAIN_IMAGE:
			return main ? 54 : 36;

		case PROGRAMME_DETAILS_RELATED_IMAGE:
			return main ? 48 : 42;
		}

		throw new IllegalArgumentException();
	}

	/*
	 * Build the URL given a template (size, e.g. '49', and title, e.g. 'bbc
	 * one') We need to have the body of the URL first to pass to the template
	 * here.
	 */
	private String buildChannelLogoUrl(int width, int height, String name) {
		String logoURL = null;

		// A null or empty name yields null. Otherwise non-word characters are removed and the rest
		// is lowercased in Locale.US before the skychb prefix and .png are added.
		if (name != null && name.length() > 0) {

			/* e.g. newchanlogos/49/49/skychbbbcone.png */
			String logoName = String.format("skychb%s.png",
					name.replaceAll("\\W", "").toLowerCase(Locale.US));
			// Width goes in the first size segment and height in the second, after newchanlogos/
			// under the EPG static base.
			logoURL = String.format(urlManager.getEpgStatic()
					+ "newchanlogos/%d/%d/%s", width, height, logoName);
		}
		return logoURL;
	}

	/**
	 * Get the URL for an Image
	 */
	private String buildImageUrl(String url, float density_multiplier,
			ImageType type, boolean main) {
		String endPart = "/0/";
		int size = getImageSize(type, density_multiplier, main);

		// For example, a listings image at density 1.0 with url x.jpg becomes the PA image base
		// followed by 49/0/x.jpg.
		return urlManager.getPaImage() + size + endPart + url;
	}

	/*
	 * Get the URL for a channel logo when you know the channel ID
	 */
	public final String getChannelLogoUrl(int channelId, int height, int width) {
		// The id is written in decimal, so 1234 gives skychb1234.png. The height argument fills
		// the first size segment and width the second.
		String channelTitle = String.format("%d", channelId);
		return buildChannelLogoUrl(height, width, channelTitle);
	}

	public final String getChannelLogoUrlByName(String channelTitle,
			int height, int width) {
		// A null or empty title gives an empty string here, not null. Spaces are removed and the
		// title is lowercased with the default locale; buildChannelLogoUrl then strips any other
		// non-word characters.
		if (channelTitle != null && channelTitle.length() > 0) {
			channelTitle = channelTitle.replaceAll(" ", "");
			channelTitle = channelTitle.toLowerCase();
			return buildChannelLogoUrl(height, width, channelTitle);
		} else {
			return "";
		}

	}

	public final String getSkychbLogoUrl(String title) {
		// The size segments are fixed at 150 and 100 and the title is appended as given, so a null
		// title produces skychbnull.png.
		String path = urlManager.getNewChanLogos() + "/"
				+ "150" + "/" + "100" + "/" + "skychb";
		path += title + ".png";
		return path;
	}

	public final String getListingsImageUrl(String url,
			float density_multiplier, boolean main) {

		return buildImageUrl(url, density_multiplier,
				ImageType.LISTINGS_IMAGE, main);

	}

	public final String getProgrammeUrl(String ukServiceId, String sBroadcastID,
			String date, String dayAfter) {
		// Produces base + service id + / + broadcast id + ?r=date,dayAfter, with each part
		// inserted as given.
		String url = urlManager.getProgJson2() + ukServiceId + "/"
				+ sBroadcastID + "?r=" + date + "," + dayAfter;

		return url;
	}

	public final String getChannelsUrl(ArrayList<Integer> channelIDs,
			boolean filterCurrentAndNext) {
		// Accepts 1 to 50 ids. A list of 51 or more, or an empty list, throws
		// IllegalArgumentException.
		if (channelIDs.size() > 50) {
			throw new IllegalArgumentException("_channelIDs is too long -"
					+ channelIDs.size() + ";must contain less than 50");
		}
		if (channelIDs.size() <= 0) {
			throw new IllegalArgumentException("_channelIDs is too short - "
					+ "must contain more than 0 items");
		}

		String url = urlManager.getChannelNowNext();
		String csp = "";
		// Joins the ids with commas: for example, [101, 202] becomes 101,202 once the trailing
		// comma is cut off. The non-empty check above keeps that substring end from going
		// negative.
		for (Integer c : channelIDs) {
			csp += c + ",";
		}
		csp = csp.substring(0, csp.length() - 1);
		// The now-and-next address is used as a format template, with the joined list as its
		// argument.
		url = String.format(url, csp);

		url += "?hdbasic=" + Boolean.toString(filterCurrentAndNext);

		return url;
	}

	public final URI getSkychaImageUri(EpgImageScale scale, EpgImageQuality quality, int channelId) {
		StringBuilder imageUriBuilder = new StringBuilder(urlManager.getEpgStatic());
		// The path is paimage/scale id/quality value/, then skycha plus the channel id and .png.
		String scaleQuality = String.format(Locale.US, "%s/%d/%d/", "paimage", scale.getId(), quality.getValue());
		imageUriBuilder.append(scaleQuality);
		String imageName = String.format(Locale.US, "skycha%d.png", channelId);
		imageUriBuilder.append(imageName);
		URI imageUri = null;
		// A URISyntaxException is printed and null is returned, so callers must handle a null URI.
		try {
			imageUri = new URI(imageUriBuilder.toString());
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}
		return imageUri;
	}

	public final URI getSkychaImageUriByName(EpgImageScale scale,
			EpgImageQuality quality, String channelName) {
		StringBuilder imageUriBuilder = new StringBuilder(
				urlManager.getEpgStatic());
		String scaleQuality = String.format(Locale.US, "%s/%d/%d/", "paimage",
				scale.getId(), quality.getValue());
		imageUriBuilder.append(scaleQuality);

		// A null channel name throws NullPointerException here. Otherwise non-word characters are
		// removed and the name is lowercased in Locale.US.
		channelName = channelName.replaceAll("\\W", "");
		channelName = channelName.toLowerCase(Locale.US);
		String imageName = String.format(Locale.US, "skycha%s.png", channelName);

		imageUriBuilder.append(imageName);
		URI imageUri = null;
		try {
			imageUri = new URI(imageUriBuilder.toString());
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}
		return imageUri;
	}

	public final URI getImageUri(boolean isProgramme, EpgImageScale scale,
			EpgImageQuality quality, String imgName) {
		String imageUrl = new String(String.format(Locale.US,
				urlManager.getEpgStatic()));
		StringBuilder imageUriBuilder = new StringBuilder(imageUrl);

		// There is no trailing slash here; the slash before the image name is added together with
		// the name below.
		String imageScaleQuality = String.format(Locale.US, "%s/%d/%d",
				isProgramme ? "paimage" : "vodimage", scale.getId(),
				quality.getValue());

		imageUriBuilder.append(imageScaleQuality);

		try {
			// Form-encodes the name, then turns encoded slashes back into path separators: for
			// example, a b/c.png becomes a+b%2Fc.png and then a+b/c.png. If the encoding failed,
			// the name would be left off the URI.
			imgName = URLEncoder.encode(imgName, "UTF-8");
			imgName = imgName.replace("%2F", "/");
			imageUriBuilder.append(String.format(Locale.US, "/%s", imgName));
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}

		URI imageUri = null;

		try {
			imageUri = new URI(imageUriBuilder.toString());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return imageUri;
	}

	/**
	 * Get the image URL for an image in the Programme Details page
	 */
	public final String getProgrammeDetailsImageUrl(String url,
			float density_multiplier, boolean main) {

		// Uses the main-image sizes, 54 when main is true and 36 otherwise, whatever the density.
		return buildImageUrl(url, density_multiplier,
				ImageType.PROGRAMME_DETAILS_MAIN_IMAGE, main);

	}

	/**
	 * Calculate the correct pixel size for the listings, etc. thumbnails
	 * depending on screen density
	 */
	public final String getListingsThumbnailUrl(String url,
			float density_multiplier, boolean main) {

		// Produces the same URL as getListingsImageUrl for the same arguments.
		return buildImageUrl(url, density_multiplier,
				ImageType.LISTINGS_IMAGE, main);

	}

	/**
	 * Figures out the URL for the 'skycha' channel logos you see in the listings
	 * page.
	 */
	public final String getSkychaListingsImageUrl(String channelShortNameURI,
			float density_multiplier, boolean main) {

		// Uses the same size rules and /0/ part as buildImageUrl, but the file is skycha plus the
		// given short name and .png, inserted unencoded.
		ImageType type = ImageType.LISTINGS_IMAGE;
		String endPart = "/0/";
		int size = getImageSize(type, density_multiplier, main);

		String url = urlManager.getPaImage() + size + endPart + "skycha"
				+ channelShortNameURI + ".png";
		return url;

	}
}
