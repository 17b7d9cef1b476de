/*
 * Binds the app-info dialog layout, giving typed access to its title, content text and divider
 * views. inflate builds the view tree from the layout resource and passes its root to bind, which
 * resolves three children by ID and reuses the root as dialogRoot. A missing child makes bind
 * throw instead of returning a partial binding.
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

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/layout_dialog_app_info.xml}.
 */
public final class LayoutDialogAppInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot and the same object as dialogRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View divider3;

  private LayoutDialogAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogContent, @NonNull LinearLayout dialogRoot,
      @NonNull TextView dialogTitle, @NonNull View divider3) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogRoot = dialogRoot;
    this.dialogTitle = dialogTitle;
    this.divider3 = divider3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks dialogContent, dialogTitle, then divider3; the first absent one ends the labeled block
   * with id still set to its ID.
   */
  @NonNull
  public static LayoutDialogAppInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.dialogContent;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // Taken from the root by cast, so this step cannot fail on a missing ID, only on a root that
      // is not a LinearLayout.
      LinearLayout dialogRoot = (LinearLayout) rootView;

      id = AppResources.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = AppResources.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      return new LayoutDialogAppInfoBinding((LinearLayout) rootView, dialogContent, dialogRoot,
          dialogTitle, divider3);
    }
    // getResourceName turns the saved int ID back into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutDialogAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null and the caller can add getRoot() to a container
   * later.
   */
  @NonNull
  public static LayoutDialogAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_dialog_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
