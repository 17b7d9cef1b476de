/*
 * Wraps the alert layout's view tree so callers reach its title, content, button and container
 * views through typed fields instead of repeated ID lookups. Either inflate method builds the tree
 * from the layout resource and hands the root to bind, which resolves each required child by an ID
 * from AppResources and stores them through the private constructor. bind can also be called
 * directly on a tree inflated elsewhere. A binding is either returned with every field set or not
 * created at all, because bind throws on the first missing view.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/layout_alert_general.xml}.
 */
public final class LayoutAlertGeneralBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; it is the same object as
   * alertParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton alertBtn;

  @NonNull
  public final TextView alertContent;

  /**
   * Not looked up by ID: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout alertParent;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout linearBtn;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearDivider;

  @NonNull
  public final LinearLayout linearResult;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final TextView textView200;

  /**
   * Private so that instances come only from bind, which has already checked each looked-up
   * argument for null.
   */
  private LayoutAlertGeneralBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton alertBtn,
      @NonNull TextView alertContent, @NonNull LinearLayout alertParent,
      @NonNull TextView alertTitle, @NonNull View divider3, @NonNull LinearLayout linearBtn,
      @NonNull LinearLayout linearContent, @NonNull LinearLayout linearDivider,
      @NonNull LinearLayout linearResult, @NonNull LinearLayout linearTitle,
      @NonNull TextView textView200) {
    this.rootView = rootView;
    this.alertBtn = alertBtn;
    this.alertContent = alertContent;
    this.alertParent = alertParent;
    this.alertTitle = alertTitle;
    this.divider3 = divider3;
    this.linearBtn = linearBtn;
    this.linearContent = linearContent;
    this.linearDivider = linearDivider;
    this.linearResult = linearResult;
    this.linearTitle = linearTitle;
    this.textView200 = textView200;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, since it is cast for alertParent and for the constructor;
   * another view type fails with a ClassCastException, not the missing-ID error.
   */
  @NonNull
  public static LayoutAlertGeneralBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below; the block itself
    // ends in a return.
    missingId: {
      id = AppResources.id.alertBtn;
      MaterialButton alertBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertBtn == null) {
        break missingId;
      }

      id = AppResources.id.alertContent;
      TextView alertContent = ViewBindings.findChildViewById(rootView, id);
      if (alertContent == null) {
        break missingId;
      }

      // Cast without a lookup and without touching id, so this step can never be reported as a
      // missing ID.
      LinearLayout alertParent = (LinearLayout) rootView;

      id = AppResources.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = AppResources.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = AppResources.id.linearBtn;
      LinearLayout linearBtn = ViewBindings.findChildViewById(rootView, id);
      if (linearBtn == null) {
        break missingId;
      }

      id = AppResources.id.linearContent;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = AppResources.id.linearDivider;
      LinearLayout linearDivider = ViewBindings.findChildViewById(rootView, id);
      if (linearDivider == null) {
        break missingId;
      }

      id = AppResources.id.linearResult;
      LinearLayout linearResult = ViewBindings.findChildViewById(rootView, id);
      if (linearResult == null) {
        break missingId;
      }

      id = AppResources.id.linearTitle;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = AppResources.id.textView200;
      TextView textView200 = ViewBindings.findChildViewById(rootView, id);
      if (textView200 == null) {
        break missingId;
      }

      return new LayoutAlertGeneralBinding((LinearLayout) rootView, alertBtn, alertContent,
          alertParent, alertTitle, divider3, linearBtn, linearContent, linearDivider, linearResult,
          linearTitle, textView200);
    }
    // Example: if alertTitle is absent, id still holds its ID, and the message reads "Missing
    // required view with ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutAlertGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached so attachment is decided below.
    View root = inflater.inflate(AppResources.layout.layout_alert_general, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }
}
