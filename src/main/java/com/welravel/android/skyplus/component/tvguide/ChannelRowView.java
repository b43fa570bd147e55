/*
 * Draws one channel's row of a TV guide grid: a channel logo and number in a left bar that stays
 * in place as the grid scrolls sideways, then the channel's programmes laid along a 24-hour
 * timeline at pixelsPerMinute. Sizes, paints and icons are static and shared by all rows, so
 * loadResources must run before any row is built. loadProgrammes resets the row and starts two
 * async loads, and ThumbnailTarget and ProgrammeListListener write their results into
 * package-private fields and invalidate the row. A touch either tunes to the channel or opens a
 * programme's details, and the static selection pair marks one programme across all rows.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.lormerio.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class ChannelRowView extends View {

  private final String logTag = "GUIDE: " + this.getClass().getSimpleName();

  private final ThumbnailTarget thumbnailTarget = new ThumbnailTarget(this, (byte) 0);

  private final TVGuideActivity activity;

  private static int focusedColor;

  private static int pressedColor;

  private static int backgroundColor;

  protected static int contentWidth;

  private static int highlightColor;

  /**
   * Shared by all rows: it is set whenever a row with a logo draws, and rows without a logo reuse
   * it as the number's baseline.
   */
  private static float channelTextY = 0;

  /**
   * A programme is drawn as selected only when both selectedIndex (index within a row) and
   * selectedPosition (the row's position) match, and -1 in both means nothing is selected.
   */
  private static int selectedIndex = -1;

  private static int selectedPosition = -1;

  private static boolean detailPending = false;

  List<ProgrammeDetail> programmes;

  private static Paint paint;

  private static int dividerColor;

  private static Typeface typeface;

  private static int defaultTextColor;

  private static int strokeWidth;

  private static int iconHalfWidth;

  private static int iconTop;

  private static int descriptionColor;

  private static Bitmap infoIcon;

  private static Bitmap infoIconHighlighted;

  private static float density;

  private static double pixelsPerMinute;

  private static int rowHeight;

  private static int rowBottom;

  private static int screenWidth;

  private static Bitmap recordIcon;

  private static TextPaint titlePaint;

  private static TextPaint channelNumberPaint;

  private static TextPaint descriptionPaint;

  private static int paddingTop;

  private static int textPaddingX;

  private static int titleOffset;

  private static int descriptionOffset;

  private static int timeColor;

  private static int bitmapPadding;

  public static int channelBarWidth;

  private static Matrix matrix;

  Bitmap thumbnail;

  RectF bitmapBounds;

  private static RectF targetRect;

  private int channelNumber;

  private String channelKey;

  int programmeCount;

  private int position;

  private long windowStartSeconds;

  private long nowSeconds;

  private static double minTitleWidth;

  private static int titleY;

  private static int pressedTextColor;

  private static int focusedTextColor;

  private static int bottomLineColor;

  private View scrollView;

  /**
   * Rounds to the nearest pixel for positive values: density 1.5 and value 5 give 7.5 + 0.5, which
   * is 8.
   */
  private static int scaleToDensity(int value) {
    return (int) (density * value + 0.5);
  }

  /**
   * The duration is parsed as seconds and divided by 60 in integer arithmetic, so part minutes
   * drop: "5430" gives 90 minutes, then 90 * pixelsPerMinute pixels. A non-numeric duration throws
   * NumberFormatException.
   */
  private static int getProgrammeWidth(ProgrammeDetail programme) {
    return (int) (Integer.parseInt(programme.getDuration()) / 60 * pixelsPerMinute);
  }

  public ChannelRowView(Context context) {
    super(context);
    activity = (TVGuideActivity) context;
    // Relies on loadResources having set the static sizes, which are zero until it runs.
    setMinimumHeight(rowHeight);
    // Wide enough for a full day plus the logo bar: at 2 pixels per minute that is 2880 pixels
    // plus the logo width.
    setMinimumWidth(
        (int) (pixelsPerMinute * 60 * 24) + SkyPlusApplication.noLogoBitmap.getWidth());                    // 24 hrs
    viewportWidth = screenWidth;
  }

  public static void clearSelection() {
    selectedIndex = -1;
    selectedPosition = -1;
  }

  /**
   * The shared sizes and colours are recomputed from the display on each call, but the null checks
   * mean the typeface, icons and shared paint are created only once.
   */
  public static void loadResources(Context context) {

    pixelsPerMinute = SkyPlusApplication.pixelsPerMinute;

    matrix = new Matrix();

    Resources resources = context.getResources();
    defaultTextColor = 0xffffffff;
    timeColor = resources.getColor(R.color.skyplus_mag_time);
    descriptionColor = resources.getColor(R.color.skyplus_grid_description);
    dividerColor = resources.getColor(R.color.skyplus_grid_divider);

    pressedTextColor = resources.getColor(R.color.skyplus_grid_pressed_text);
    focusedTextColor = resources.getColor(R.color.skyplus_grid_focused_text);

    pressedColor = resources.getColor(R.color.skyplus_pressed);
    focusedColor = resources.getColor(R.color.skyplus_focused);
    bottomLineColor = resources.getColor(R.color.skyplus_grid_divider);

    density = resources.getDisplayMetrics().density;

    backgroundColor = resources.getColor(R.color.planner_item_background);
    highlightColor = resources.getColor(R.color.planner_yellow_hit);

    if (typeface == null) {
      typeface = Typeface.createFromAsset(resources.getAssets(), "fonts/SkyFinalMedium.otf");
    }

    screenWidth = resources.getDisplayMetrics().widthPixels;

    strokeWidth = 1;

    // A row is the default logo's height plus 15 dp on tablets or 5 dp on phones.
    rowHeight = SkyPlusApplication.noLogoBitmap.getHeight()
        + scaleToDensity(DisplayConfig.isTablet ? 15 : 5);

    // The bar width is measured from the decoded background drawable, less 4 dp plus 2 pixels, and
    // every programme offset starts from this edge.
    channelBarWidth =
        BitmapFactory.decodeResource(context.getResources(),
            DisplayConfig.isTablet ? R.drawable.tab_side_channel_bar_new
                : R.drawable.side_channel_bar).getWidth() - scaleToDensity(4) + 2;

    titleY = rowHeight / 2 + scaleToDensity(6);

    // A programme whose span is not wider than 15 minutes of timeline gets an info icon in place
    // of its title and description.
    minTitleWidth = 15 * SkyPlusApplication.pixelsPerMinute;

    titleOffset = scaleToDensity(-13);
    descriptionOffset = scaleToDensity(0);

    textPaddingX = scaleToDensity(4);

    paddingTop = scaleToDensity(6);

    bitmapPadding = scaleToDensity(8);

    contentWidth = channelBarWidth - bitmapPadding;

    rowBottom = rowHeight - paddingTop;

    // The compound assignment scales by 0.75 and truncates to int, so a rowBottom of 90 becomes
    // 67.
    if (DisplayConfig.isTablet) {

      contentWidth *= 0.75;

      rowBottom *= 0.75;
    }
    channelNumberPaint = new TextPaint();
    channelNumberPaint.setAntiAlias(true);
    channelNumberPaint.setColor(timeColor);
    channelNumberPaint.setTypeface(typeface);
    channelNumberPaint.setTextSize((int) (10 * density + 0.5));

    titlePaint = new TextPaint();
    titlePaint.setAntiAlias(true);
    titlePaint.setColor(defaultTextColor);
    titlePaint.setTypeface(typeface);
    titlePaint.setTextSize((int) (15 * density + 0.5));

    descriptionPaint = new TextPaint();
    descriptionPaint.setAntiAlias(true);
    descriptionPaint.setColor(descriptionColor);
    descriptionPaint.setTextSize((int) ((DisplayConfig.isTablet ? 14 : 12) * density + 0.5));
    descriptionPaint.setTypeface(typeface);

    // The box that dispatchDraw fits the logo into: it runs from paddingTop to rowBottom -
    // paddingTop and is two bitmap paddings narrower than the bar.
    targetRect =
        new RectF(
            0,
            paddingTop,
            channelBarWidth - (bitmapPadding << 1),
            rowBottom - paddingTop);

    if (infoIcon == null) {
      Resources res = context.getResources();
      infoIcon = BitmapFactory.decodeResource(res, R.drawable.i_ico);
      infoIconHighlighted = BitmapFactory.decodeResource(res, R.drawable.i_ico_highlighted);
      // Centres the info icon vertically, clamped to 0 when the icon is taller than the row.
      iconTop = (rowHeight - infoIcon.getHeight()) / 2;
      iconHalfWidth = infoIcon.getWidth() / 2;
      if (iconTop < 0) {
        iconTop = 0;
      }
      recordIcon = BitmapFactory.decodeResource(res, R.drawable.ico_record_small);
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setFilterBitmap(true);
      paint.setStrokeWidth(strokeWidth);
      paint.setTypeface(typeface);
    }
  }

  /**
   * Every x here includes scrollX so the number stays in the fixed bar. A new ChannelManager maps
   * the number to its EPG label on each draw. When the set-top box is on this channel, the number
   * takes the highlight colour and a 6-pixel strip is painted at the bar's right edge.
   */
  private void drawChannelNumber(Canvas canvas, int scrollX, float channelTextY) {

    ChannelManager manager = new ChannelManager(
        Suggestion.getOnDemandService());
    String formattedChannel = manager.getEpgChannelForChannelId(String.valueOf(channelNumber));

    if (channelNumber == Suggestion.getStbManager().getCurrentChannel()) {
      channelNumberPaint.setColor(highlightColor);
      int rectLeftPos = channelBarWidth + scrollX;
      canvas.drawRect(rectLeftPos, 1, rectLeftPos - 6, rowHeight, channelNumberPaint);
    } else {
      channelNumberPaint.setColor(timeColor);
    }
    int textPosX = (channelBarWidth / 2) + scrollX - scaleToDensity(10) + 4;

    canvas.drawText(formattedChannel, textPosX, channelTextY, channelNumberPaint);
  }

  /**
   * Set to the screen width; drawing and clipping run from the bar edge to this width, shifted by
   * the scroll.
   */
  private final int viewportWidth;

  public final void loadProgrammes(int channelNumber, String channelKey, int fromDay, int position) {

    // Cancels any logo request still aimed at this row's target, so the previous channel's logo
    // cannot arrive after the switch.
    AppHelper.getPicasso(activity).cancelRequest(thumbnailTarget);

    this.channelNumber = channelNumber;
    this.channelKey = channelKey;
    this.position = position;

    // A position past the end of the channel list returns before anything below is reset or
    // loaded.
    if (this.position >= Suggestion.getOnDemandService().getChannels().size()) {
      return;
    }

    // The timeline starts at local midnight today plus fromDay days, so fromDay 1 gives tomorrow
    // at 00:00; programme start times are measured from this second.
    Calendar date = new GregorianCalendar();
    date.set(Calendar.HOUR_OF_DAY, 0);
    date.set(Calendar.MINUTE, 0);
    date.set(Calendar.SECOND, 0);
    date.set(Calendar.MILLISECOND, 0);
    date.add(Calendar.DAY_OF_MONTH, fromDay);
    windowStartSeconds = date.getTimeInMillis() / 1000;
    // With no logo and a zero count, the row draws only the number and the loading text until the
    // callbacks fill these in.
    thumbnail = null;
    programmeCount = 0;

    final String thumbUrl = Suggestion.getAppSettings().getSkychbLogoUrl(
        SkyPlusUtils.normalizeSerial(Integer.toString(this.channelNumber), this.channelKey));

    if (thumbUrl != null) {
      AppHelper.getPicasso(activity).load(thumbUrl).into(thumbnailTarget);
    }

    ProgrammeListListener callback = new ProgrammeListListener(this);
    Suggestion.getTvServiceManager().getProgrammeDetails(String.valueOf(this.channelNumber), fromDay,
        callback);
  }

  public final void handleTouch(final MotionEvent event) {

    float x = event.getX();

    // Touches right of the channel bar, judged by screen x, are matched to a programme, and
    // touches on the bar tune the box to this channel.
    boolean isDown = event.getRawX() > channelBarWidth;
    if (isDown) {

      if (scrollView != null) {

        x += ((View) scrollView.getParent()).getScrollX();

        int index = -1;
        for (int i = 0; i < programmeCount; ++i) {
          ProgrammeDetail programme = programmes.get(i);

          // Same layout as dispatchDraw but with whole-minute division, so a start 90 seconds
          // after the window begins counts as 1 minute.
          final int left =
              (int) (channelBarWidth
                  + (programme.getStartTimeInSeconds() - windowStartSeconds) / 60
                  * pixelsPerMinute);

          // The first titled programme whose span contains x is taken, and untitled ones are never
          // picked.
          if (null != programme.getTitle()
              && x >= left && x < left + getProgrammeWidth(programme)) {
            index = i;
            break;
          }
        }
        if (index >= 0) {
          if (index < 0 || programmeCount == 0) {
            Log.e(logTag, "showProgramDetail: index " + index
                + " mProgrammeCount " + programmeCount);
            return;
          }

          // Taps are dropped while the loading bar is visible, and the bar is shown just before
          // the details open, so repeat taps do nothing until it is hidden again.
          View mView = activity.findViewById(R.id.showcase_loading_bar);
          if (mView.getVisibility() == View.VISIBLE) {
            return;
          }

          // Storing the selection statically makes this row paint the tapped programme in the
          // pressed colours on its next draw.
          selectedIndex = index;
          selectedPosition = position;
          detailPending = false;

          ProgrammeDetail programme = programmes.get(selectedIndex);

          mView.setVisibility(View.VISIBLE);

          AppHelper.openLinearProgramDetails(activity, channelNumber,
              Integer.parseInt(programme.getEventId()));
        }
      }
    } else {
      Suggestion.getMediaRemote().tuneToChannel(channelNumber);
    }
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {

    if (scrollView == null) {
      // Found three parents up on the first draw and then kept, so the row must sit at that depth
      // when it first draws.
      scrollView = (View) getParent().getParent().getParent();
    }
    nowSeconds = CalendarUtils.currentTimeMillis() / 1000;
    final int scrollX = scrollView.getScrollX();
    if (thumbnail != null) {
      matrix.reset();

      // Fits the logo into targetRect, keeping its aspect ratio and centring it, then shifts it by
      // the padding and the scroll so it stays in the bar.
      matrix.setRectToRect(bitmapBounds, targetRect, Matrix.ScaleToFit.CENTER);

      matrix.postTranslate(bitmapPadding + scrollX, 0);

      canvas.drawBitmap(thumbnail, matrix, paint);
      // Half of the box height plus the logo's scaled height: a 40-pixel box and a logo scaled to
      // 20 pixels give 30, and the number goes 14 dp below that.
      final float yoffset =
          (targetRect.height() + (bitmapBounds.height() * Math.min(
              targetRect.width() / bitmapBounds.width(),
              targetRect.height() / bitmapBounds.height()))) / 2;
      channelTextY = yoffset + scaleToDensity(14);
      drawChannelNumber(canvas, scrollX, channelTextY);
    } else {
      drawChannelNumber(canvas, scrollX, channelTextY);
    }

    canvas.save();

    // Keeps programmes from painting over the logo bar; restore at the end lifts the clip.
    canvas.clipRect(channelBarWidth + scrollX, 0, viewportWidth + scrollX, rowHeight);

    paint.setColor(backgroundColor);
    canvas.drawRect(channelBarWidth + scrollX, 0, viewportWidth + scrollX, rowHeight, paint);
    /* check for programme count wise */
    if (programmeCount != 0) {
      // Right edge of the 24-hour window, in the same pixels as offset.
      final int windowEnd = (int) (channelBarWidth + 24 * 60 * pixelsPerMinute);
      for (int i = 0; i < programmeCount; ++i) {
        ProgrammeDetail programme = programmes.get(i);
        int width = getProgrammeWidth(programme);

        // With a 100-pixel bar at 2 pixels per minute, a 90-minute programme (180 pixels) starting
        // 30 minutes before the window lands at 40 and is trimmed to offset 100 with width 120.
        int offset =
            (int) (channelBarWidth
                + (programme.getStartTimeInSeconds() - windowStartSeconds) / 60.0
                * pixelsPerMinute);

        // A programme starting before the window is trimmed to begin at the bar edge, keeping its
        // end; one running past the window's end is cut there.
        if (offset < channelBarWidth) {
          width = offset + width - channelBarWidth;
          offset = channelBarWidth;
        } else if (offset >= windowEnd) {
          // Stops at the first programme that starts at or past the window's end, and later
          // entries are not drawn.
          break;
        } else if (offset + width > windowEnd) {
          width -= offset + width - windowEnd;
        }
        // Skips programmes that end left of the scroll position and stops at the first that starts
        // past the viewport's right edge.
        if (offset + width >= scrollX) {
          if (offset > viewportWidth + scrollX) {
            break;
          }

          if (null != programme.getTitle()) {
            // The paints are shared by all rows, so each branch sets both text colours before any
            // text is drawn.
            if (i == selectedIndex
                && selectedPosition == position) {
              titlePaint.setColor(pressedTextColor);
              descriptionPaint.setColor(pressedTextColor);

              paint.setColor(pressedColor);
              canvas.drawRect(offset, 0, offset + width, rowHeight, paint);
            } else {
              // The programme airing now on the tuned channel, counting both its start and its end
              // second, takes the highlight colour.
              boolean highlight =
                  (channelNumber == Suggestion.getStbManager().getCurrentChannel())
                      && (nowSeconds >= programme.getStartTimeInSeconds() && nowSeconds <= (programme
                      .getStartTimeInSeconds() + Integer.parseInt(programme.getDuration())));
              if (highlight) {
                titlePaint.setColor(highlightColor);
                descriptionPaint.setColor(highlightColor);
              } else {
                titlePaint.setColor(defaultTextColor);
                descriptionPaint.setColor(descriptionColor);
              }
            }

            paint.setColor(dividerColor);
            canvas.drawLine(offset, 1, offset, rowHeight, paint);

            if (width > minTitleWidth) {

              int titleIconPadding = 0;

              // A recorded programme gets the record icon at its right end, and the text width
              // shrinks by the icon's width so the text ends before it.
              if (Suggestion.getDeviceStore().isRecorded(
                  String.valueOf(channelNumber), programme.getEventId())) {
                final int iconWidth = recordIcon.getWidth();
                canvas.drawBitmap(recordIcon, offset + width
                    - (iconWidth + scaleToDensity(4)), scaleToDensity(8), null);
                titleIconPadding = scaleToDensity(2);
                width -= iconWidth;
              }

              String title = programme.getTitle();
              String description = programme.getDescription();
              // Leaves a 10-pixel right margin when the width is above 11, and narrower widths are
              // kept as they are.
              if (width > 11) {
                width -= 10;
              }
              // Each line is ellipsized with the paint it is drawn with, so the measured width
              // matches.
              title =
                  android.text.TextUtils.ellipsize(title, titlePaint, width,
                      android.text.TextUtils.TruncateAt.END).toString();

              canvas.drawText(title, textPaddingX + offset, titleY
                  + titleIconPadding + titleOffset, titlePaint);
              if (description != null) {
                description =
                    android.text.TextUtils.ellipsize(description, descriptionPaint, width,
                        android.text.TextUtils.TruncateAt.END).toString();
                canvas.drawText(description, textPaddingX + offset, titleY
                    + titleIconPadding + descriptionOffset, descriptionPaint);
              }

            } else {

              // A narrow programme shows only an info icon centred in its span, the highlighted
              // icon when selected.
              Bitmap img =
                  (i == selectedIndex && selectedPosition == position) ? infoIconHighlighted
                      : infoIcon;
              canvas.drawBitmap(img, offset + width / 2 - iconHalfWidth, iconTop, null);
            }
          }
        }
      }
    } else {

      // With no programmes yet, the row shows the loading text and channel key, on the focused
      // colour when this row's position is selected.
      if (selectedPosition == position) {
        paint.setColor(focusedColor);

        titlePaint.setColor(focusedTextColor);
        canvas.drawRect(channelBarWidth + scrollX, 0, viewportWidth + scrollX, rowHeight, paint);
      } else {
        titlePaint.setColor(defaultTextColor);
      }

      String loadingText = "Loading... ";
      if (channelKey != null) {
        loadingText += channelKey;
      }
      canvas.drawText(loadingText, channelBarWidth + scrollX + scaleToDensity(6), titleY,
          titlePaint);
    }

    paint.setColor(bottomLineColor);
    canvas.drawLine(scrollX, getHeight(), viewportWidth + scrollX, getHeight(), paint);

    canvas.restore();
  }
}
