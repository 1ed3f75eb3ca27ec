/*
 * View binding for the home list layout, whose root view is itself the RecyclerView, so getRoot
 * and recycleView return the same object.
 */
package com.rallalio.audiomaterail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audiomaterail.R;

public final class FragmentHomeListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycleView;

  private FragmentHomeListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent receives the view afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeListBinding bind(@NonNull View rootView) {
    // No id lookup is needed, so the only check is for a null root, which is reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast works only while the layout's root element stays a RecyclerView; otherwise it
    // throws ClassCastException.
    RecyclerView recycleView = (RecyclerView) rootView;

    return new FragmentHomeListBinding((RecyclerView) rootView, recycleView);
  }
}
