/*
 * Loads every file under the app's brandings asset folder when constructed and keeps one Branding
 * per file for lookup by bookmark. listBrandingPaths names the files, listBrandingFiles reads each
 * one into a string, and loadBrandings parses those strings. The list is built once in the
 * constructor and never reloaded.
 */
package com.welravel.ondemand;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;

import java.util.ArrayList;
import java.util.List;

public final class BrandingRepository {
  private final String            tag      = getClass().getSimpleName();
  private final Context           context;
  private       ArrayList<Branding> brandings;

  /**
   * With a null context both listing steps return empty lists, so the repository holds no
   * brandings and every lookup returns null.
   */
  public BrandingRepository(final Context context) {
    this.context = context;
    brandings = new ArrayList<>();
    ArrayList<String> files = listBrandingFiles();
    brandings = loadBrandings(files);
  }

  private ArrayList<String> listBrandingFiles() {
    ArrayList<String> toReturn = new ArrayList<>();
    if (context != null) {
      for (final String name: listBrandingPaths()) {
        String branding = SkyPlusUtils.readAsset(name);
        toReturn.add(branding);
      }
    }
    return toReturn;
  }

  private static ArrayList<Branding> loadBrandings(final ArrayList<String> brandingStrings) {
    final ArrayList<Branding> toReturn = new ArrayList<>();

    for (final String brandingString: brandingStrings) {
      Branding branding = new Branding(brandingString);
      toReturn.add(branding);
    }

    return toReturn;
  }

  /**
   * Prefixes each asset name with the folder, so a file "a.json" becomes "brandings/a.json". A
   * failure from the asset manager is logged and yields an empty list.
   */
  private ArrayList<String> listBrandingPaths() {
    final ArrayList<String> toReturn = new ArrayList<>();
    if (context != null) {
      try {
        for (final String name: context.getAssets().list("brandings")) {
          toReturn.add("brandings/" + name);
        }
      } catch (Exception ex) {
        Log.e(tag, "Unable to load branding file names");
      }
    }
    return toReturn;
  }

  /**
   * The loop does not stop at a match, so when several brandings share a bookmark the last one
   * loaded wins. A null bookmark returns null.
   */
  @Nullable
  public final Branding findBrandingByBookmark(final String bookmark) {
    Branding toReturn = null;
    if(bookmark != null) {
      for (final Branding branding: brandings) {
        final String brandingBookmark = branding.getBookmark();
        if (brandingBookmark != null && bookmark.equals(brandingBookmark)) {
          toReturn = branding;
        }
      }
    }
    return toReturn;

  }

  /**
   * Picks the last loaded branding whose bookmark appears anywhere in the list; the list's own
   * order plays no part. A null list returns null.
   */
  @Nullable
  public final Branding findBrandingByBookmarks(final List<String> bookmarks) {
    Branding toReturn = null;
    if (bookmarks != null) {
      for (final Branding branding: brandings) {
        final String toTest = branding.getBookmark();
        if (toTest != null && bookmarks.contains(toTest)) {
          toReturn = branding;
        }
      }
    }
    return toReturn;
  }

}
