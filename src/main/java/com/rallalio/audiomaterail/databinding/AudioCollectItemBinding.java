/*
 * Inflates or wraps the audio_collect_item layout, keeping its root ConstraintLayout, five
 * ImageViews and one TextView. Both inflate overloads call bind on the new root. bind checks six
 * ids in order and either returns a holder with every view set or throws for the first absent one.
 * Nothing is cached, so every inflate or bind call yields a new instance.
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

public final class AudioCollectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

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

  private AudioCollectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView imgIcon, @NonNull ImageView playIcon,
      @NonNull ImageView setRingImg, @NonNull ImageView shareImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.imgIcon = imgIcon;
    this.playIcon = playIcon;
    this.setRingImg = setRingImg;
    this.shareImg = shareImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not resolved against a container. The
   * three-argument form with attachToParent false supplies those params while leaving attachment
   * to the caller.
   */
  @NonNull
  public static AudioCollectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioCollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root. When attachToParent is true,
    // the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.audio_collect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioCollectItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is deleteIcon, imgIcon, playIcon, setRingImg, shareImg, title. If playIcon and title
    // were both absent, the break happens at playIcon and only that id reaches the message.
    missingId: {
      id = R.id.deleteIcon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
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

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new AudioCollectItemBinding((ConstraintLayout) rootView, deleteIcon, imgIcon, playIcon,
          setRingImg, shareImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
