/*
 * Binds the ping dialog layout, whose RelativeLayout root holds a scroll view and two text views,
 * txtProcess and txtComplete. inflate loads the layout resource and passes the root to bind, which
 * finds each child by ID and either returns a fully populated binding or throws naming the first
 * missing ID.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/layout_dialog_ping.xml}.
 */
public final class LayoutDialogPingBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type without a cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtComplete;

  @NonNull
  public final TextView txtProcess;

  private LayoutDialogPingBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView scrollView, @NonNull TextView txtComplete, @NonNull TextView txtProcess) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.txtComplete = txtComplete;
    this.txtProcess = txtProcess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run scroll_view, txt_complete, txt_process; if several are absent, only the first in
   * this order is reported. No field here is the root itself.
   */
  @NonNull
  public static LayoutDialogPingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.txt_complete;
      TextView txtComplete = ViewBindings.findChildViewById(rootView, id);
      if (txtComplete == null) {
        break missingId;
      }

      id = AppResources.id.txt_process;
      TextView txtProcess = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that has every child but
      // is not a RelativeLayout fails here with a ClassCastException.
      return new LayoutDialogPingBinding((RelativeLayout) rootView, scrollView, txtComplete,
          txtProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutDialogPingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given the root gets layout params from it, but it is attached only below.
    View root = inflater.inflate(AppResources.layout.layout_dialog_ping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
