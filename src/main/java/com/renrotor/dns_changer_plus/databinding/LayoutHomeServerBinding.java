/*
 * Binds one home-screen server row: a ping button, a flag image, an arrow icon and text views for
 * the server name and address, with the root LinearLayout doubling as itemContainer. inflate
 * builds the row from its layout resource and hands the root to bind, which resolves the five
 * children by ID. Callers either get a binding whose fields are all set or a NullPointerException
 * naming the first ID that was not found.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/layout_home_server.xml}.
 */
public final class LayoutHomeServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPing;

  @NonNull
  public final ImageView homeServerFlag;

  @NonNull
  public final ImageView iconArrow;

  /**
   * Same object as the private root, offered as a public field so callers can work with the whole
   * row directly.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView serverAddress;

  @NonNull
  public final TextView serverName;

  private LayoutHomeServerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnPing,
      @NonNull ImageView homeServerFlag, @NonNull ImageView iconArrow,
      @NonNull LinearLayout itemContainer, @NonNull TextView serverAddress,
      @NonNull TextView serverName) {
    this.rootView = rootView;
    this.btnPing = btnPing;
    this.homeServerFlag = homeServerFlag;
    this.iconArrow = iconArrow;
    this.itemContainer = itemContainer;
    this.serverAddress = serverAddress;
    this.serverName = serverName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Fields use camel case while some IDs use underscores, so btnPing is looked up as btn_ping and
   * serverAddress as server_address.
   */
  @NonNull
  public static LayoutHomeServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.btn_ping;
      ImageButton btnPing = ViewBindings.findChildViewById(rootView, id);
      if (btnPing == null) {
        break missingId;
      }

      id = AppResources.id.homeServerFlag;
      ImageView homeServerFlag = ViewBindings.findChildViewById(rootView, id);
      if (homeServerFlag == null) {
        break missingId;
      }

      id = AppResources.id.iconArrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      // The cast sits between lookups but leaves id unchanged, so if server_address is then
      // missing the message names server_address.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = AppResources.id.server_address;
      TextView serverAddress = ViewBindings.findChildViewById(rootView, id);
      if (serverAddress == null) {
        break missingId;
      }

      id = AppResources.id.server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      return new LayoutHomeServerBinding((LinearLayout) rootView, btnPing, homeServerFlag,
          iconArrow, itemContainer, serverAddress, serverName);
    }
    // Example: a row without iconArrow passes the btn_ping and homeServerFlag lookups, breaks at
    // the third, and the message names the iconArrow resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutHomeServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only read by the inflater for layout params unless attachToParent is true, when it
   * also receives the root via addView.
   */
  @NonNull
  public static LayoutHomeServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_home_server, parent, false);
    if (attachToParent) {
      // Adding here instead of passing true to the inflater keeps the inflated view, not parent,
      // as the root handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }
}
