/*
 * Holds the display settings for one on-demand branding. The constructor reads them once from a
 * text document, and nullable getters expose them afterwards. The constructor wraps the text in an
 * XmlElement and pulls each key through getJsonString, which returns the value as text or null.
 * Color keys also pass through getJsonColor and parseColor, which turn them into packed ARGB
 * integers. Every failure is logged and swallowed, so a missing, null or malformed value leaves
 * its field null, and callers must check each getter.
 */
package com.welravel.ondemand;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welravel.tvservices.download.support.XmlElement;
import com.welravel.tvservices.download.support.WrappedException;

public final class Branding {
  /**
   * Log tag taken from the runtime simple class name, so it reads "Branding".
   */
  private final        String  tag                                         = getClass().getSimpleName();
  private              Integer assetTitleColor                             = null;
  private              Integer assetDateColor                              = null;
  private              Integer programDetailsColor                         = null;
  private              Integer programDetailsBodyTextColor                 = null;
  private              Integer programDetailsBroadcastDateColor            = null;
  private              String  bookmark                                    = null;
  private              String  backgroundImage                             = null;
  private              String  crumbtrailImage                             = null;
  private              String  buttonPodImage                              = null;
  private              String  programDetailsBackgroundImage               = null;
  private              String  programDetailsButtonBackgroundResource      = null;
  private              String  multiFormatButtonBackgroundLeft             = null;
  private              String  multiFormatButtonBackgroundRight            = null;
  private              String  multiFormatButtonText                       = null;
  private              String  classificationTitle                         = null;

  /**
   * A null argument skips parsing and leaves every field null. If the XmlElement constructor
   * throws, the catch below logs it and every field stays null. Errors on single keys are caught
   * inside the helpers, so one bad key does not stop the keys after it.
   */
  public Branding(final String jsonString) {
    if (jsonString != null) {
      try {
        final XmlElement json = new XmlElement(jsonString);

        bookmark = getJsonString(json, "bookmark");
        classificationTitle = getJsonString(json, "classification_title");
        backgroundImage = getJsonString(json, "background_image");
        crumbtrailImage = getJsonString(json, "crumbtrail_image");
        buttonPodImage = getJsonString(json, "button_pod_image");
        getJsonString(json, "program_details_back_button_image");
        getJsonString(json, "crumbtrail_chevron_image");
        getJsonString(json, "catchup_image");
        getJsonString(json, "section_header_image");
        programDetailsBackgroundImage = getJsonString(json, "program_details_background_image");
        getJsonString(json, "program_details_message_panel_background");
        programDetailsButtonBackgroundResource = getJsonString(json, "program_details_button_background_resource");
        multiFormatButtonBackgroundLeft = getJsonString(json, "program_details_multi_format_button_background_left");
        multiFormatButtonBackgroundRight = getJsonString(json, "program_details_multi_format_button_background_right");
        multiFormatButtonText = getJsonString(json, "program_details_multi_format_button_text");
        assetTitleColor = getJsonColor(json, "asset_title_color");
        getJsonColor(json, "asset_channel_color");
        assetDateColor = getJsonColor(json, "asset_date_color");
        getJsonColor(json, "crumbtrail_selected_color");
        getJsonColor(json, "crumbtrail_unselected_color");
        getJsonColor(json, "carousel_title_color");
        programDetailsColor = getJsonColor(json, "program_details_color");
        programDetailsBodyTextColor = getJsonColor(json, "program_details_body_text_color");
        getJsonColor(json, "program_details_expiry_date_color");
        programDetailsBroadcastDateColor = getJsonColor(json, "program_details_broadcast_date_color");
      }
      catch (Exception ex) {
        Log.e(tag, "Something went wrong: " + ex.getMessage());
        ex.printStackTrace();
      }
    }
  }

  /**
   * Adds a leading '#' when it is absent, so "ff0000" becomes "#ff0000" and Color.parseColor
   * returns 0xFFFF0000. Text that Color.parseColor rejects is logged and yields null, as does an
   * empty string, which fails on charAt(0). A null input also returns null.
   */
  @Nullable
  private Integer parseColor(String color) {
    Integer toReturn = null;
    if (color != null) {
    	try {
    		if (color.charAt(0) != '#') {
    			color = "#" + color;
    		}
    	
    		toReturn = Color.parseColor(color);
        } catch (Exception ex) {
		  Log.e(tag, "Failed to create color from String: " + color + ", ERROR: " + ex.getMessage());
		  ex.printStackTrace();
        }
    }
    return toReturn;
  }

  /**
   * Returns null when the element or key is null or the key is absent. A String value is returned
   * as it is, and any other non-null value is turned into text with String.valueOf, so a number 5
   * gives "5". A present key with a null value throws a WrappedException that the catch below
   * logs, so it also ends as null.
   */
  private String getJsonString(final XmlElement json, final String key) {
    String toReturn = null;
    if (json != null && key != null && json.containsKey(key)) {
      try {
        final Object item = json.getValue(key);
        if (item instanceof String) {
          toReturn = (String) item;
        } else if (item == null) {
          throw new WrappedException("JSONObject[" + XmlElement.quoteKey(key) + "] not a string.");
        } else {
          toReturn = String.valueOf(item);
        }
      } catch (Exception ex) {
        Log.e(tag, "Unable to get item from JSON: " + ex.getMessage());
        ex.printStackTrace();
      }
    }
    return toReturn;
  }

  /**
   * Both getJsonString and parseColor already catch their own errors, so this catch only logs what
   * they let through. The result is null whenever the key is absent or its text is not a color.
   */
  private Integer getJsonColor(final XmlElement json, final String key) {

    Integer toReturn = null;
    try {
      toReturn = parseColor(getJsonString(json, key));
    }
	catch (Exception ex) {
	    Log.e(tag, "Unable to create color from json object: " + ex.getMessage());
		ex.printStackTrace();
	}
    return toReturn;
  }

  /**
   * Each color getter returns the ARGB value from parseColor, or null when the key was missing or
   * could not be parsed.
   */
  @Nullable
  public final Integer getAssetTitleColor() { return assetTitleColor; }

  @Nullable
  public final Integer getAssetDateColor() { return assetDateColor; }

  @Nullable
  public final Integer getProgramDetailsColor() { return programDetailsColor; }

  @Nullable
  public final Integer getProgramDetailsBodyTextColor() { return programDetailsBodyTextColor; }

  @Nullable
  public final Integer getProgramDetailsBroadcastDateColor() { return programDetailsBroadcastDateColor; }

  /**
   * Image and resource getters return the raw text from the document, or null. Turning that text
   * into a drawable is left to the caller, as EpisodesFragment does by resource name.
   */
  @Nullable
  public final String  getBackgroundImage() { return backgroundImage; }

  @Nullable
  public final String  getCrumbtrailImage() { return crumbtrailImage; }

  @Nullable
  public final String  getProgramDetailsBackgroundImage() { return programDetailsBackgroundImage; }

  @Nullable
  public final String  getProgramDetailsButtonBackgroundResource() { return programDetailsButtonBackgroundResource; }

  @Nullable
  public final String getButtonPodImage() { return buttonPodImage; }

  @Nullable
  public final String getMultiFormatButtonBackgroundLeft() { return multiFormatButtonBackgroundLeft; }

  @Nullable
  public final String getMultiFormatButtonBackgroundRight() { return multiFormatButtonBackgroundRight; }

  @Nullable
  public final String getMultiFormatButtonText() { return multiFormatButtonText; }

  /**
   * The bookmark is the value BrandingRepository matches when it chooses a branding.
   */
  @Nullable
  public final String getBookmark() { return bookmark; }

  @Nullable
  public final String getClassificationTitle() { return classificationTitle; }
}
