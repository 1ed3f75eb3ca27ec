/*
 * Inflates or wraps the activity_login layout, holding its root ConstraintLayout and one
 * FragmentContainerView found by id. inflate delegates to bind, which returns a new holder or
 * throws when that container is absent.
 */
package com.rallalio.audiomaterail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audiomaterail.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView gardenNavFragment;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView gardenNavFragment) {
    this.rootView = rootView;
    this.gardenNavFragment = gardenNavFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout params are not derived
    // from any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.garden_nav_fragment;
      FragmentContainerView gardenNavFragment = rootView.findViewById(id);
      if (gardenNavFragment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A root of another type ends in
      // ClassCastException rather than in the missing-id exception below.
      return new ActivityLoginBinding((ConstraintLayout) rootView, gardenNavFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
