/*
 * Binds one server list item whose CardView root holds an itemContainer row with name and address
 * text, an info button, a ping button and a divider. inflate builds the item from the layout
 * resource and passes the root to bind, which looks up six children by ID and then reuses the root
 * as parentItemContainer. bind returns only when every lookup succeeds and otherwise throws naming
 * the missing ID.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/layout_listitem_server.xml}.
 */
public final class LayoutListitemServerBinding implements ViewBinding {
  /**
   * CardView root, exposed through getRoot and also as parentItemContainer.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnInfo;

  @NonNull
  public final ImageButton btnPing;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView dnsAddress;

  @NonNull
  public final TextView dnsName;

  /**
   * Unlike in the home-server row, itemContainer here is a child found by ID, not the root.
   */
  @NonNull
  public final LinearLayout itemContainer;

  /**
   * Same object as the root, assigned by cast in bind.
   */
  @NonNull
  public final CardView parentItemContainer;

  private LayoutListitemServerBinding(@NonNull CardView rootView, @NonNull ImageButton btnInfo,
      @NonNull ImageButton btnPing, @NonNull View divider, @NonNull TextView dnsAddress,
      @NonNull TextView dnsName, @NonNull LinearLayout itemContainer,
      @NonNull CardView parentItemContainer) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnPing = btnPing;
    this.divider = divider;
    this.dnsAddress = dnsAddress;
    this.dnsName = dnsName;
    this.itemContainer = itemContainer;
    this.parentItemContainer = parentItemContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A view found under an ID but of a different type from its field fails with a
   * ClassCastException at the assignment, not with the missing-ID message; divider, typed as plain
   * View, accepts any view type.
   */
  @NonNull
  public static LayoutListitemServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.btnInfo;
      ImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = AppResources.id.btn_ping;
      ImageButton btnPing = ViewBindings.findChildViewById(rootView, id);
      if (btnPing == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.dnsAddress;
      TextView dnsAddress = ViewBindings.findChildViewById(rootView, id);
      if (dnsAddress == null) {
        break missingId;
      }

      id = AppResources.id.dnsName;
      TextView dnsName = ViewBindings.findChildViewById(rootView, id);
      if (dnsName == null) {
        break missingId;
      }

      id = AppResources.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // This cast comes last, so a root that is not a CardView is detected only after all six
      // children were found.
      CardView parentItemContainer = (CardView) rootView;

      return new LayoutListitemServerBinding((CardView) rootView, btnInfo, btnPing, divider,
          dnsAddress, dnsName, itemContainer, parentItemContainer);
    }
    // Example: an item missing dnsName passes btnInfo, btn_ping, divider and dnsAddress, then
    // breaks with id set to dnsName's ID, which the exception names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutListitemServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the returned view is the card
    // itself whether or not parent is given.
    View root = inflater.inflate(AppResources.layout.layout_listitem_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
