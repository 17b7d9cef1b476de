/*
 * Maps the views of the server-info layout onto typed fields so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * finds each required child by ID in a fixed order, stops at the first one that is absent, and
 * throws with that ID's resource name. The root view is cast to LinearLayout and stored twice, as
 * rootView behind getRoot and as the public dialogRoot. All fields are final and set once by the
 * private constructor, so a binding never changes which views it refers to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrotor.dns_changer_plus.R;

public final class LayoutServerInfoBinding implements ViewBinding {
  /**
   * Same object as dialogRoot, because bind passes the root view to the constructor for both
   * parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxDnsInfo;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final TextView dialogDnsInfo;

  @NonNull
  public final TextView dialogDnsPrimary;

  @NonNull
  public final TextView dialogDnsSecondary;

  @NonNull
  public final TextView dialogInfoTitle;

  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  private LayoutServerInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boxDnsInfo,
      @NonNull ImageButton btnEdit, @NonNull ImageButton btnRemove,
      @NonNull TextView dialogDnsInfo, @NonNull TextView dialogDnsPrimary,
      @NonNull TextView dialogDnsSecondary, @NonNull TextView dialogInfoTitle,
      @NonNull LinearLayout dialogRoot, @NonNull View divider2, @NonNull View divider4,
      @NonNull TextView textView2, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.boxDnsInfo = boxDnsInfo;
    this.btnEdit = btnEdit;
    this.btnRemove = btnRemove;
    this.dialogDnsInfo = dialogDnsInfo;
    this.dialogDnsPrimary = dialogDnsPrimary;
    this.dialogDnsSecondary = dialogDnsSecondary;
    this.dialogInfoTitle = dialogInfoTitle;
    this.dialogRoot = dialogRoot;
    this.divider2 = divider2;
    this.divider4 = divider4;
    this.textView2 = textView2;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the returned root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The view is added afterwards only when attachToParent
    // is true, so parent must be non-null in that case or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_server_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the code below the block can name
    // exactly which view was absent.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and reaching the
    // throw, while a complete set of views returns from inside.
    missingId: {
      id = R.id.box_dns_info;
      LinearLayout boxDnsInfo = ViewBindings.findChildViewById(rootView, id);
      if (boxDnsInfo == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.dialog_dns_info;
      TextView dialogDnsInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogDnsInfo == null) {
        break missingId;
      }

      id = R.id.dialog_dns_primary;
      TextView dialogDnsPrimary = ViewBindings.findChildViewById(rootView, id);
      if (dialogDnsPrimary == null) {
        break missingId;
      }

      id = R.id.dialog_dns_secondary;
      TextView dialogDnsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (dialogDnsSecondary == null) {
        break missingId;
      }

      id = R.id.dialog_info_title;
      TextView dialogInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoTitle == null) {
        break missingId;
      }

      // The root is not searched for by ID but cast directly, so a root that is not a LinearLayout
      // raises ClassCastException here instead of the missing-view error.
      LinearLayout dialogRoot = (LinearLayout) rootView;

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new LayoutServerInfoBinding((LinearLayout) rootView, boxDnsInfo, btnEdit, btnRemove,
          dialogDnsInfo, dialogDnsPrimary, dialogDnsSecondary, dialogInfoTitle, dialogRoot,
          divider2, divider4, textView2, textView4);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/btn_edit when the edit button was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
