/*
 * Gives typed access to the home screen layout: a connect button, a status text, and two included
 * sub-layouts, one for the chosen server and one for when no server is set. bind looks up each
 * child by id in order and wraps the two included roots in their own bindings. A child missing
 * inside an included layout therefore fails in that layout's bind before this one finishes.
 * inflate builds the tree and passes it to bind.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/fragment_home.xml}.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  /**
   * A nested binding over the included layout, through which its inner views are reached.
   */
  @NonNull
  public final LayoutHomeServerBinding layoutCurrentServer;

  @NonNull
  public final LayoutItemNoServerBinding layoutNoServer;

  @NonNull
  public final TextView txtStatus;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
      @NonNull LayoutHomeServerBinding layoutCurrentServer,
      @NonNull LayoutItemNoServerBinding layoutNoServer, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.layoutCurrentServer = layoutCurrentServer;
    this.layoutNoServer = layoutNoServer;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = AppResources.id.layoutCurrentServer;
      // Included layouts are found as plain views and handed to their own binding class, which
      // resolves the children inside them.
      View layoutCurrentServer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentServer == null) {
        break missingId;
      }
      LayoutHomeServerBinding binding_layoutCurrentServer = LayoutHomeServerBinding.bind(layoutCurrentServer);

      id = AppResources.id.layoutNoServer;
      View layoutNoServer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoServer == null) {
        break missingId;
      }
      LayoutItemNoServerBinding binding_layoutNoServer = LayoutItemNoServerBinding.bind(layoutNoServer);

      id = AppResources.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, btnConnect,
          binding_layoutCurrentServer, binding_layoutNoServer, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only the three-argument form exists here, so callers always pass a parent, or null, and the
   * attach flag.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
