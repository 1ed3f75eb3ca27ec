/*
 * View binding for the dashboard layout: it inflates the layout, then finds the path tips text and
 * the list by id and keeps direct references to both. bind throws a NullPointerException that
 * names the first id it cannot find.
 */
package com.rallalio.audiomaterail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audiomaterail.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pathTipsTv;

  @NonNull
  public final RecyclerView recycleView;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull TextView pathTipsTv,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.pathTipsTv = pathTipsTv;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break the reported id is the view that was
    // missing.
    missingId: {
      id = R.id.pathTipsTv;
      TextView pathTipsTv = rootView.findViewById(id);
      if (pathTipsTv == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, pathTipsTv, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
