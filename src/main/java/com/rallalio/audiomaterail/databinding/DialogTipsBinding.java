/*
 * Inflates or wraps the dialog_tips layout, keeping its root ConstraintLayout, four TextViews, a
 * Guideline and a plain View. Both inflate overloads feed the inflated root to bind, which looks
 * up six ids in order and builds the holder or throws for the first missing one. Callers use
 * getRoot for the whole tree and the public fields for individual children.
 */
package com.rallalio.audiomaterail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audiomaterail.R;

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Guideline is a ConstraintLayout helper but still a View, so findViewById can return it, and it
   * must be present like any other child.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final TextView tcContent;

  @NonNull
  public final TextView title;

  private DialogTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull Guideline guideline, @NonNull View line1, @NonNull TextView sureButton,
      @NonNull TextView tcContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.line1 = line1;
    this.sureButton = sureButton;
    this.tcContent = tcContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false. Attachment
    // happens on the next line and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup exits this block with id left at the failing id. For example, if guideline
    // is absent, cancelButton succeeds, the second check breaks, and the message names guideline.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tcContent;
      TextView tcContent = rootView.findViewById(id);
      if (tcContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All six views are non-null by this point; the cast requires a ConstraintLayout root.
      return new DialogTipsBinding((ConstraintLayout) rootView, cancelButton, guideline, line1,
          sureButton, tcContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
