/*
 * Drives a fixed row of seven day buttons inside the given activity's layout. The constructor
 * shows the bar, looks up the buttons by id, labels them, tags each with its index 0–6 and sets
 * their horizontal padding. Callers can then map a clicked button back to a day with getDayTag and
 * mark it with highlightDay. On tablets the constructor also hides the now-and-next button.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;

public final class DayBar {
    /**
     * Indexed by day 0–6; each index equals the tag set on that button.
     */
    private final Button[] dayButtons;
    private final Activity activity;
    private final int dayBarId;

    public DayBar(Activity activity, String[] weekSummary, String[] weekTts, int dayBarId) {
        new StringBuilder("SKY: ").append(getClass().getSimpleName());
        dayButtons = new Button[7];
        this.activity = activity;
        this.dayBarId = dayBarId;
        this.activity.findViewById(this.dayBarId).setVisibility(View.VISIBLE);
        dayButtons[0] = (Button) this.activity.findViewById(R.id.day1);
        dayButtons[1] = (Button) this.activity.findViewById(R.id.day2);
        dayButtons[2] = (Button) this.activity.findViewById(R.id.day3);
        dayButtons[3] = (Button) this.activity.findViewById(R.id.day4);
        dayButtons[4] = (Button) this.activity.findViewById(R.id.day5);
        dayButtons[5] = (Button) this.activity.findViewById(R.id.day6);
        dayButtons[6] = (Button) this.activity.findViewById(R.id.day7);
        // Both label arrays need at least seven entries, because indexes up to 6 are read.
        setDayLabels(weekSummary, weekTts);
        tagDayButtons();
        applyDayPadding();

        // The now-and-next button is hidden on tablets, but only when the layout contains one.
        if (DisplayConfig.isTablet) {
            View btnInfoNow = this.activity.findViewById(R.id.nowNextButton);

            if (btnInfoNow != null) {
                btnInfoNow.setVisibility(View.GONE);
            }
        }
    }


    private void tagDayButtons() {
        int dayIndex = 0;

        while (dayIndex < 7) {
            dayButtons[dayIndex].setTag(dayIndex);
            dayIndex += 1;
        }

    }

    /**
     * Starts at index 1, so the first button keeps whatever text and description its layout gives
     * it.
     */
    private void setDayLabels(String[] summaryLabels, String[] ttsLabels) {
        int buttonIndex = 1;

        while (buttonIndex < 7) {
            String summaryLabel = summaryLabels[buttonIndex];
            dayButtons[buttonIndex].setText(summaryLabel);
            String ttsLabel = ttsLabels[buttonIndex];
            dayButtons[buttonIndex].setContentDescription(ttsLabel);
            buttonIndex += 1;
        }

    }

    /**
     * Unboxes the Integer set by tagDayButtons; a view without such a tag makes this throw.
     */
    public static int getDayTag(View button) {
        return (Integer) button.getTag();
    }

    private void applyDayPadding() {
        // Horizontal padding is 20 dp on tablets and 12 dp otherwise; top and bottom padding are
        // kept as they are.
        int dpVal = DisplayConfig.dpToPx(DisplayConfig.isTablet ? 20 : 12);
        int buttonIndex = 0;

        while (buttonIndex < 7) {

            Button button = dayButtons[buttonIndex];
            button.setPadding(dpVal, button.getPaddingTop(), dpVal, button.getPaddingBottom());
            buttonIndex += 1;
        }
    }


    public final void selectDay(int day) {
        highlightDay(day);
    }

    public final void onDayViewSelected(View dayView) {
        highlightDay((Integer) dayView.getTag());
    }

    /**
     * Selects exactly the button at dayIndex and deselects the other six. -1 leaves the current
     * selection untouched, and any other value outside 0–6 deselects all seven.
     */
    public final void highlightDay(int dayIndex) {
        if(dayIndex != -1) {
            int buttonIndex = 0;

            while (buttonIndex < 7) {
                Button button = dayButtons[buttonIndex];

                if (dayIndex == buttonIndex) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
                buttonIndex += 1;
            }
        }
    }
}
