/*
 * Fills the on-demand grid rows from either an asset collection or a category's grouped asset
 * list, one row per item. configureLayout decides between cover-art and standard mode and computes
 * the image scale and pixel size; it must run before the first getView, because getView and the
 * logo path read imageSize. getView inflates or reuses a row through an AssetViewHolder, then sets
 * the name, the location line, the series stack icon and the store status, and requests the row
 * image with Picasso. When the image URI is empty, or the load fails and ImageLoadCallback reports
 * it, loadImage tries a fallback image for the same view.
 */
package com.welravel.ondemand;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.tvservices.datatypes.PpvStatus;
import com.welravel.tvservices.ondemand.AssetType;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.ondemand.EPGAssetGroup;
import com.welravel.tvservices.ondemand.EPGAssetItemCollection;
import com.welravel.tvservices.ondemand.EPGAssetList;
import com.welravel.tvservices.ondemand.EPGClassification.EPGCategoryType;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * AssetGridAdapter is used to display a grid of Asset Groups (EPGAssetGroup).
 */
public final class AssetGridAdapter<T> extends ArrayAdapter<T> {

    // Section Names used to detect specific Showcase/Sections
    private static final String SHOWCASE_SECTION_NAME = "SHOWCASE";
    /**
     * Together with SHOWCASE, these are the only section names for which getView may put series
     * info in front of the channel name; matching uses equals, so it is exact and case-sensitive.
     */
    private static final String APP_TVBOXSETS_AZ_SECTION_NAME = "APP_TVBOXSETS_AZ";
    private static final String APP_TVBOXSETS_AZ2_SECTION_NAME = "APP_TVBOXSETS_AZ2";
    private static final String HPBOXSETS_SECTION_NAME = "HPBOXSETS";
    private static final String HPCATCHUP_SECTION_NAME = "HPCATCHUP";

    // Signature image file names
    private static final String SIGNUTURE_IMAGE_FILE_NAME_TERMINATOR = ".jpg";
    /**
     * In cover-art mode a collection image name has its ".jpg" ending replaced by this postfix, so
     * "poster.jpg" is requested as "poster_p.jpg".
     */
    private static final String SIGNUTURE_IMAGE_POSTFIX = "_p" + SIGNUTURE_IMAGE_FILE_NAME_TERMINATOR;

    // Provider logo file names
    private static final String LOGO_DISNEY_MOVIES_FILENAME = "Mas_disneymovies_p" + SIGNUTURE_IMAGE_FILE_NAME_TERMINATOR;
    /**
     * Returned by getProviderLogoFileName and turned into a URI by loadImageAndSignature when a
     * cover-art image has to fall back to a provider logo.
     */
    private static final String LOGO_SKY_MOVIES_FILENAME = "Mas_skymovies_p" + SIGNUTURE_IMAGE_FILE_NAME_TERMINATOR;
    private static final String LOGO_SKY_DISNEY_FILENAME = "Mas_skydisney_p" + SIGNUTURE_IMAGE_FILE_NAME_TERMINATOR;
    private static final String LOGO_SKY_STORE_FILENAME = "Mas_skystore_p" + SIGNUTURE_IMAGE_FILE_NAME_TERMINATOR;

    // Image quality used for all requested images
    private final static EpgImageQuality imageQuality = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;

    // Commonly used items
    private String sectionName;
    /**
     * Supplies resources, display metrics, the layout inflater and the Picasso instance.
     */
    private Activity activity;
    private SignInResult signInHelper;
    private boolean showEpisodeTitles;

    // Cover art / image information
    private boolean coverArtMode = false;
    /**
     * Null until configureLayout runs; it is replaced as a whole object, so readers never see a
     * partly filled holder.
     */
    private ImageSizeHolder imageSize;

    /**
     * Constructor for EPGAssetItemCollection.
     * 
     * @param activity containing Activity
     * @param layoutResource
     * @param assetCollection
     */
    public AssetGridAdapter(final Activity activity, final int layoutResource, final EPGAssetItemCollection assetCollection, final String sectionName, final SignInResult signInHelper) {
        // The simple list layout only satisfies ArrayAdapter's constructor; getView inflates its
        // own row layouts and never calls super.getView. The collection's asset list becomes the
        // item list through an unchecked cast to List<T>.
        super(activity, android.R.layout.simple_list_item_1, (List<T>) assetCollection.getAssets());
        getClass().getSimpleName();
        this.activity = activity;
        this.sectionName = sectionName;
        this.signInHelper = signInHelper;
    }

    /**
     * Constructor for EPGAssetList.
     *
     * @param activity containing Activity
     * @param layoutResource
     * @param assets
     * @param categoryName
     */
    public AssetGridAdapter(final Activity activity, final int layoutResource, final EPGAssetList assets, final EPGCategoryType categoryName, final String sectionName, final SignInResult signInHelper) {
        // The items are the list's entries grouped for the given category type.
        super(activity, android.R.layout.simple_list_item_1, (List<T>) assets.getGroupedAssets(categoryName));
        getClass().getSimpleName();
        this.activity = activity;
        this.sectionName = sectionName;
        this.signInHelper = signInHelper;
    }

    // Load image into given ImageView for an EPGAssetDetails / EPGAssetCollection
    final void loadImage(ImageView imageView, final BaseEPGAssetItem obj, boolean isCollectionArt) {
        if (coverArtMode) {
            final EPGAssetDetails epgAssetDetails = getEpgAssetDetails(obj);

            if (epgAssetDetails != null) {
                loadImageAndSignature(imageView, epgAssetDetails);
            }
        } else {
            loadFallbackImage(imageView, obj, isCollectionArt);
        }
    }

    /**
     * Function returns the logo image file name for the respective provider name.
     * @param providerName
     * @return String containing file name
     */
    private static String getProviderLogoFileName(final String providerName) {
        // Names must match exactly, and the caller checks for null before calling. Two names share
        // the same logo. Any other name gives an empty string, which callers treat as "no logo".
        if (providerName.equals("Sky Cinema")) {
            return LOGO_SKY_MOVIES_FILENAME;
        }
        else if (providerName.equals("Sky Store")) {
            return LOGO_SKY_STORE_FILENAME;
        }
        else if (providerName.equals("Disney Movies")) {
            return LOGO_DISNEY_MOVIES_FILENAME;
        }
        else if (providerName.equals("Sky Disney")) {
            return LOGO_SKY_DISNEY_FILENAME;
        }
        else if (providerName.equals("Sky Movies Disney")) {
            return LOGO_SKY_DISNEY_FILENAME;
        }

        return "";
    }

    private void loadImageAndSignature(final ImageView imageView, final EPGAssetDetails epgAssetDetails) {
        // An empty file name from an unknown provider skips the load entirely, so the image view
        // keeps its placeholder.
        if (epgAssetDetails.getProviderName() != null && getProviderLogoFileName(epgAssetDetails.getProviderName()).length() > 0) {
            String providerSignatureFileName = getProviderLogoFileName(epgAssetDetails.getProviderName());

            // The logo is requested at the same scale and quality as the cover art, which needs
            // imageSize from configureLayout.
            final URI mediaUri = Suggestion.getAppSettings().getImageUri(false, imageSize.imageScale, imageQuality, providerSignatureFileName);
            if (mediaUri != null && mediaUri.toString().length() > 0) {
                AppHelper.getPicasso(this.activity).load(mediaUri.toString()).fit().centerInside().placeholder(R.drawable.on_demand_image_placeholder).into(imageView);
            }
        }
    }

    /**
     * Collections use their multi-asset URI and single items their first media URI. An empty or
     * null URI leaves the view unchanged.
     */
    private void loadFallbackImage(final ImageView imageView, final BaseEPGAssetItem obj, boolean isCollectionArt) {
            // Attempt to load an image for the EPG item
        if (isCollectionArt) {
            final URI collectionUri = SkyPlusUtils.getMultiAssetUri(obj);
             if (collectionUri != null && collectionUri.toString().length() > 0) {
                 AppHelper.getPicasso(this.activity).load(collectionUri.toString()).fit().centerInside().placeholder(R.drawable.on_demand_image_placeholder).into(imageView);
             }
        } else {
            final URI assetUri = SkyPlusUtils.getFirstMediaUri(obj);
            if (assetUri != null && assetUri.toString().length() > 0) {
                AppHelper.getPicasso(this.activity).load(assetUri.toString()).fit().centerInside().placeholder(R.drawable.on_demand_image_placeholder).into(imageView);
            }
        }
    }

    /**
     * Any item whose type is not COLLECTION is cast to EPGAssetDetails, so such items must be
     * details objects. A collection resolves to its head asset, and the result is null when there
     * is none.
     */
    private static EPGAssetDetails getEpgAssetDetails(BaseEPGAssetItem obj) {
        EPGAssetDetails epgAssetDetails = null;

        if (obj.getType() == AssetType.COLLECTION) {
            EPGAssetItemCollection collectionAssetItem = (EPGAssetItemCollection)obj;

            if (collectionAssetItem.getHeadAsset() != null) {
                epgAssetDetails = collectionAssetItem.getHeadAsset();
            }

        } else {
            epgAssetDetails = (EPGAssetDetails)obj;
        }
        return epgAssetDetails;
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so rows with and without the stack icon
     * keep the same layout.
     */
    private static void setImageVisible(final ImageView imageView, final boolean isVisible) {
        if (isVisible) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cover-art mode is on when the package list includes a movies package or when forced. The
     * resulting mode decides the row layout inflated in getView and which image names and
     * fallbacks are used.
     */
    public final void configureLayout(List<String> availablePackageNames, boolean forceCoverArtMode) {
        // Determine whether to use cover art or not
        coverArtMode = SkyPlusUtils.hasMoviesPackage(availablePackageNames) || forceCoverArtMode;

        // Set the image size for Asset Group image (or asset is not part of a group)
        ImageSizeHolder newImageSize = new ImageSizeHolder(this);

        if (coverArtMode) {
            // Define spacing between the columns
            final Resources resources = this.activity.getResources();
            final Display display = this.activity.getWindowManager().getDefaultDisplay();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            // For example, a 1080-pixel-wide screen with 16-pixel paddings on each side, 3 columns
            // and a spacing of 8 gives a spacing of 16 and a content width of 1048. Each column is
            // then 1048 / 3 = 349 (integer division) minus 16, which is 333.
            final int spacingBetweenColumns = resources.getDimensionPixelSize(R.dimen.ondemand_asset_grid_cover_art_horizontal_spacing) * 2; // NOTE: * 2 as adjacent columns both add spacing together
            final int numberOfColumns = resources.getInteger(R.integer.ondemand_num_asset_columns_for_cover_art);
            final int paddingLeft = resources.getDimensionPixelSize(R.dimen.ondemand_asset_grid_cover_art_padding_left);
            final int paddingRight = resources.getDimensionPixelSize(R.dimen.ondemand_asset_grid_cover_art_padding_right);
            final int contentWidth = displayMetrics.widthPixels - (paddingLeft + paddingRight);
            final int columnWidth = (contentWidth / numberOfColumns) - spacingBetweenColumns; // NOTE: Removes spacing

            // Set the image size for Asset Group image (or asset is not part of a group)
            if (coverArtMode) {
                // The chosen scale fixes the aspect ratio used below; the pixel width always comes
                // from the column width.
                newImageSize.imageScale = EpgImageScale.findPortrait(columnWidth);
            }
            else {
                newImageSize.imageScale = EpgImageScale.findLandscape(columnWidth);
            }
            // Adjust the width / height based on the column width
            final float aspectRatio = (float)newImageSize.imageScale.getHeight() / (float)newImageSize.imageScale.getWidth();

            newImageSize.imageDimensions.x = columnWidth;
            newImageSize.imageDimensions.y = (int)(columnWidth * aspectRatio);

        } else {
            // Without cover art, the screen density alone picks one of three fixed scales. The
            // image is shown at that scale's own width and height rather than being fitted to a
            // column.
            final int densityDpi = DisplayConfig.densityDpi;

            switch (densityDpi) {
                case (DisplayMetrics.DENSITY_HIGH):
                    newImageSize.imageScale = EpgImageScale.EPG_IMAGE_SCALE_ID_42_W197_H111;
                    break;
                case (DisplayMetrics.DENSITY_DEFAULT):
                    newImageSize.imageScale = EpgImageScale.EPG_IMAGE_SCALE_ID_43_W141_H79;
                    break;
                default: // Other densities
                    newImageSize.imageScale = EpgImageScale.EPG_IMAGE_SCALE_ID_82_W320_H180;
                    break;
            }

            newImageSize.imageDimensions.x = newImageSize.imageScale.getWidth();
            newImageSize.imageDimensions.y = newImageSize.imageScale.getHeight();
        }

        // Published only after it is fully built, so a holder from an earlier call stays in use
        // until this point.
        imageSize = newImageSize;
    }

    /**
     * When enabled, ASSET rows show a non-empty episode title instead of the item name.
     */
    public final void setShowEpisodeTitles(boolean isEnabled) {
        this.showEpisodeTitles = isEnabled;
    }

    /**
     * Each call resolves the row's item, binds its texts and icons, and requests its image.
     * Everything is rewritten on every call because recycled rows keep the values of the item they
     * showed before.
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        AssetViewHolder assetViewHolder;
        EPGAssetGroup assetGroup;
        BaseEPGAssetItem obj;

        // A group is shown through its details item. A details item is shown directly with no
        // group. Any other object gets new empty group and details objects so the code below
        // always has an item to read.
        final T object = getItem(position);
        if (object instanceof EPGAssetGroup) {
            new StringBuilder("In getView for EPGAssetGroup at position ").append(position);
            assetGroup = (EPGAssetGroup) object;
            obj = assetGroup.getAssetDetails();
        } else if (object instanceof EPGAssetDetails) {
            new StringBuilder("In getView for EPGAssetDetails at position ").append(position);
            obj = (EPGAssetDetails) object;
            assetGroup = null;
        } else {
            new StringBuilder("In getView for UNDETERMINED at position ").append(position);
            assetGroup = new EPGAssetGroup();
            obj = new EPGAssetDetails();
        }

        // Reuse rows where possible
        if (convertView == null) {
            final LayoutInflater inflater = this.activity.getLayoutInflater();
            // The layout is chosen by the mode at inflation time. A recycled row keeps the layout
            // it was inflated with.
            int assetGridRowLayout = coverArtMode ?
                    R.layout.ondemand_asset_groups_list_row_layout_cover_art :
                    R.layout.ondemand_asset_groups_list_row_layout;

            convertView = inflater.inflate(assetGridRowLayout, parent, false);

            final TextView nameText = (TextView) convertView.findViewById(R.id.assetName);
            final TextView locationText = (TextView) convertView.findViewById(R.id.assetLocation);
            final TextView storeStatusText = (TextView) convertView.findViewById(R.id.assetStoreStatus);
            final ImageView seriesStackImage = (ImageView) convertView.findViewById(R.id.seriesStackImage);
            final ImageView coverArtImage = (ImageView) convertView.findViewById(R.id.assetImage);

            // Adjust width of ImageView so the dimensions match those above in imageDimensions
            if (coverArtMode) {
                // The image and the three text views are set to the column width from
                // configureLayout, so the text lines up under the cover art.
                ViewGroup.LayoutParams layoutParams = coverArtImage.getLayoutParams();
                layoutParams.width = imageSize.imageDimensions.x;
                layoutParams.height = imageSize.imageDimensions.y;

                coverArtImage.setLayoutParams(layoutParams);

                nameText.setWidth(imageSize.imageDimensions.x);
                storeStatusText.setWidth(imageSize.imageDimensions.x);
                locationText.setWidth(imageSize.imageDimensions.x);
            }

            // The holder is cached in the view's tag, so findViewById runs only once per inflated
            // row.
            assetViewHolder = new AssetViewHolder(this);
            assetViewHolder.nameText = nameText;
            assetViewHolder.nameText.setEllipsize(TextUtils.TruncateAt.END);
            assetViewHolder.locationText = locationText;
            assetViewHolder.storeStatusText = storeStatusText;
            assetViewHolder.seriesStackImage = seriesStackImage;
            assetViewHolder.coverArtImage = coverArtImage;

            convertView.setTag(assetViewHolder);
        } else {
            assetViewHolder = (AssetViewHolder) convertView.getTag();
        }

        // The stack icon marks more than one item. For example, a group of 3 assets shows it, a
        // single asset or an ungrouped item hides it, and a collection always shows it.
        final AssetType assetType = obj.getType();
        if (assetType == AssetType.ASSET) {
            boolean isSeries = false;
            if (assetViewHolder.seriesStackImage != null && assetGroup != null) {
                final ArrayList<BaseEPGAssetItem> assets = assetGroup.getAssets();

                if (assets != null && assets.size() > 1) {
                    isSeries = true;
                }
            }
            setImageVisible(assetViewHolder.seriesStackImage, isSeries);
        } else if (assetType == AssetType.COLLECTION) {
            setImageVisible(assetViewHolder.seriesStackImage, true);
        }

        // Update name text
        final TextView nameText = assetViewHolder.nameText;
        if (nameText != null) {
            String episodeTitle = null;

            // Only ASSET items carry an episode title. If the title is null or empty, the item
            // name is shown instead.
            if (showEpisodeTitles) {

                if (assetType == AssetType.ASSET) {
                    EPGAssetDetails details = (EPGAssetDetails)obj;

                    episodeTitle = details.getEpisodeTitle();
                }
            }

            final String name = obj.getName();

            nameText.setText(TextUtils.isEmpty(episodeTitle) ? name : episodeTitle);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Update location text
        final TextView locationText = assetViewHolder.locationText;
        if (locationText != null) {
            // Starts empty so the concatenation below never yields "null" for non-ASSET items.
            String seriesInfo = "";
            String channelName = null;

            boolean isEpisodicDisplayed = false;
            // A group holding more than one asset already implies several episodes, so series info
            // is suppressed later for such rows.
            if (assetGroup != null) {
                final ArrayList<BaseEPGAssetItem> assets = assetGroup.getAssets();

                if (assets != null && assets.size() > 1) {
                    isEpisodicDisplayed = true;
                }
            }

            if (assetType == AssetType.ASSET) {
                channelName = ((EPGAssetDetails)obj).getChannelName();
                seriesInfo = ((EPGAssetDetails)obj).getSeriesInfo();
            }

            // Fall back to the provider name when there is no channel name
            if (TextUtils.isEmpty(channelName)) {
                // The provider name is used, or an empty string when it is absent, so the location
                // text never reads "null".
                channelName = obj.getProviderName() != null ? obj.getProviderName() : "";
            }

            // Determine whether to display or not the series and episodic info details
            boolean isSectionShowCaseOrTvBoxSets = false;

            Boolean isValidSeriesInfo = false;

            // A null section name counts as no matching section, and series info is then cleared.
            if (this.sectionName != null) {
                boolean isSectionShowCase = this.sectionName.equals(SHOWCASE_SECTION_NAME);
                boolean isSectionTvBoxSetsAz = this.sectionName.equals(APP_TVBOXSETS_AZ_SECTION_NAME);
                boolean isSectionTvBoxSetsAz2 = this.sectionName.equals(APP_TVBOXSETS_AZ2_SECTION_NAME);
                boolean isSectionHpBoxSets = this.sectionName.equals(HPBOXSETS_SECTION_NAME);
                boolean isSectionHpCatchUp = this.sectionName.equals(HPCATCHUP_SECTION_NAME);

                if (isSectionShowCase || isSectionTvBoxSetsAz || isSectionTvBoxSetsAz2 || isSectionHpBoxSets || isSectionHpCatchUp) {
                    isSectionShowCaseOrTvBoxSets = true;
                }
            }

            // Series info is only shown for these sections
            if (isSectionShowCaseOrTvBoxSets) {
                // Validate series info is not empty or null
                if (seriesInfo != null && ! TextUtils.isEmpty(seriesInfo)) {
                    // Series info is kept only when it is 1 to 5 characters long. For example, "S2
                    // E4" (5 characters) passes and "S12 E104" (8 characters) is dropped.
                    Integer maxLength = 5;
                    Integer length = seriesInfo.length();

                    if (length > 0 && length <= maxLength) {
                        isValidSeriesInfo = true;
                    }
                }

                // Valid info on a row that is not episodic gets ", " appended, so "S2 E4" and
                // "Channel" combine into "S2 E4, Channel". In every other case it is cleared.
                if (isValidSeriesInfo && !isEpisodicDisplayed) {
                    // Append ", " after the SeriesInfo IF one is non-empty
                    if (!TextUtils.isEmpty(seriesInfo)) {
                        seriesInfo += ", ";
                    }
                } else {
                    seriesInfo = "";
                }
            } else {
                seriesInfo = "";
            }

            // With empty series info this is just the channel or provider name.
            String locationTextValue = seriesInfo + channelName;
            locationText.setText(locationTextValue);
            // Slashes are spelled out as words in the accessibility description that screen
            // readers speak.
            locationText.setContentDescription(locationTextValue.replaceAll("/", " slash "));
            locationText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Update cover art image
        final ImageView coverArtImage = assetViewHolder.coverArtImage;

        if (obj != null && coverArtImage != null) {
            URI coverArtUri = null;
            // The same flag goes to ImageLoadCallback, so a failed load falls back along the same
            // collection or single-item path.
            boolean isCollectionArt = assetType == AssetType.COLLECTION;

            if (isCollectionArt) {
                // In cover art mode the portrait variant of the collection image is requested
                final String collectionImageName = ((EPGAssetItemCollection) obj).getCollectionImageName();
                // Cover-art mode asks for the portrait variant by swapping the ".jpg" ending for
                // "_p.jpg"; standard mode uses the name unchanged.
                coverArtUri = Suggestion.getAppSettings().getImageUri(false, imageSize.imageScale, imageQuality,
                        coverArtMode ? collectionImageName.substring(0, collectionImageName.indexOf(SIGNUTURE_IMAGE_FILE_NAME_TERMINATOR)) + SIGNUTURE_IMAGE_POSTFIX : collectionImageName);

            } else {
                if (coverArtMode) {
                    // Cover-art mode uses the item's cover art image name and standard mode its
                    // regular image name, both at the configured scale.
                    coverArtUri = Suggestion.getAppSettings().getImageUri(false, imageSize.imageScale, imageQuality, ((EPGAssetDetails) obj).getCoverArtImageName());
                }else {
                    coverArtUri = Suggestion.getAppSettings().getImageUri(false, imageSize.imageScale, imageQuality, ((EPGAssetDetails) obj).getImageName());
                }
            }

            // Cancel any pending load for this view
            AppHelper.getPicasso(this.activity).cancelRequest(coverArtImage);

            // Any load error triggers ImageLoadCallback.onError, which reruns loadImage on this
            // same view and item.
            if (coverArtUri != null && coverArtUri.toString().length() > 0) {
                AppHelper.getPicasso(this.activity).load(coverArtUri.toString()).fit().centerInside().placeholder(R.drawable.on_demand_image_placeholder).into(
                        coverArtImage, new ImageLoadCallback(this, coverArtImage, obj, isCollectionArt));
            } else {
                // The placeholder is set first so a recycled row never shows the previous item's
                // image, even if the fallback finds nothing.
                coverArtImage.setImageResource(R.drawable.on_demand_image_placeholder);
                loadImage(coverArtImage, obj, isCollectionArt);
            }
        }

        // Show the store status text if necessary
        final TextView storeStatusText = assetViewHolder.storeStatusText;
        // The view is made visible on every path; rows with no status keep it visible with empty
        // text.
        if (storeStatusText != null) {
            storeStatusText.setVisibility(View.VISIBLE);

            // A buy-to-own ASSET shows "purchased" when ProgramDetailsData finds a planner entry,
            // and "buy to keep" otherwise. Buy-to-own items of other types always show "buy to
            // keep". Pay-per-view items show "rent".
            if (obj.getBTO()) {
                if (assetType == AssetType.ASSET) {
                    EPGAssetDetails details = (EPGAssetDetails)obj;
                    ProgramDetailsData pddata = new ProgramDetailsData(details, signInHelper);

                    if (pddata.getPlannerEntry() != null) {
                        storeStatusText.setText(R.string.program_details_bto_status_purchased);
                    } else {
                        storeStatusText.setText(R.string.program_details_bto_status_buy_to_keep);
                    }
                } else {
                    storeStatusText.setText(R.string.program_details_bto_status_buy_to_keep);
                }
            } else if (obj.getPpv() == PpvStatus.EPG_PPV_TRUE) {
                storeStatusText.setText(R.string.program_details_bto_status_rent);
            } else {
                storeStatusText.setText("");
                storeStatusText.setVisibility(View.VISIBLE);
            }

            // Collections override the result above. The text is cleared, then set to "rent" for a
            // pay-per-view collection, then to "buy to keep" for a buy-to-own one, so buy-to-own
            // wins when both apply.
            if (assetType == AssetType.COLLECTION) {
                // Clear the Store Status
                storeStatusText.setText("");
                storeStatusText.setVisibility(View.VISIBLE);

                EPGAssetItemCollection epgCollection = (EPGAssetItemCollection)obj;
                if (epgCollection.isCollectionPPV()) {
                    storeStatusText.setText(R.string.program_details_bto_status_rent);
                    storeStatusText.setVisibility(View.VISIBLE);
                }

                if (epgCollection.isCollectionBTO()) {
                    storeStatusText.setText(R.string.program_details_bto_status_buy_to_keep);
                    storeStatusText.setVisibility(View.VISIBLE);
                }
            }
        }

        // Returns the recycled or newly inflated row with all its fields rebound.
        return convertView;
    }
}
