/*
 * Inflates or wraps the audio_item layout and keeps its root ConstraintLayout with six ImageViews
 * and one TextView. Each inflate path ends in bind, which resolves the seven ids in turn and
 * returns a holder only when every lookup succeeds. Otherwise it throws with the name of the first
 * absent id. The holder's fields are final and tied to the one view tree it was bound to.
 */
package com.rallalio.audiomaterail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audiomaterail.R;

public final class AudioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView setRingImg;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView title;

  /**
   * Like every other field this one is required: bind throws rather than leaving it null if the
   * layout lacks vipMarkImg.
   */
  @NonNull
  public final ImageView vipMarkImg;

  /**
   * Private; only bind calls it, after confirming each view argument is non-null, and the argument
   * order must match that call.
   */
  private AudioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView downloadIcon,
      @NonNull ImageView imgIcon, @NonNull ImageView playIcon, @NonNull ImageView setRingImg,
      @NonNull ImageView shareImg, @NonNull TextView title, @NonNull ImageView vipMarkImg) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.imgIcon = imgIcon;
    this.playIcon = playIcon;
    this.setRingImg = setRingImg;
    this.shareImg = shareImg;
    this.title = title;
    this.vipMarkImg = vipMarkImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but attachToRoot false, so the result is the new root, not parent, and
    // the root still gets parent's layout params. addView handles attachment when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id pointing at the failing view. For example,
    // with vipMarkImg the only one absent, six lookups succeed and the seventh breaks out.
    missingId: {
      id = R.id.downloadIcon;
      ImageView downloadIcon = rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.setRingImg;
      ImageView setRingImg = rootView.findViewById(id);
      if (setRingImg == null) {
        break missingId;
      }

      id = R.id.shareImg;
      ImageView shareImg = rootView.findViewById(id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vipMarkImg;
      ImageView vipMarkImg = rootView.findViewById(id);
      if (vipMarkImg == null) {
        break missingId;
      }

      return new AudioItemBinding((ConstraintLayout) rootView, downloadIcon, imgIcon, playIcon,
          setRingImg, shareImg, title, vipMarkImg);
    }
    // Resolves the int id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
