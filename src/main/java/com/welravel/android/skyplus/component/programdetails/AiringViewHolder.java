/*
 * Holds the views of one airing row so AiringsAdapter can keep them in the row's tag and reuse
 * them without looking each view up again.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AiringViewHolder {
  public TextView broadcastTimeView;
  public TextView channelNameView;
  public Button recordButton;
  public ImageView recordIcon;
  public ImageView remindIcon;
  public ImageView seriesIcon;
  public ProgressBar progressBar;

  protected AiringViewHolder() {
    super();
  }

}
