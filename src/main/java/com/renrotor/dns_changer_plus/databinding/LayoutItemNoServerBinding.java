/*
 * Binds the no-server item layout, with a country label, a flag image and a further image, and
 * exposes the root LinearLayout as boxServer. inflate loads the layout resource and passes the
 * root to bind, which checks three children by ID and throws when any is absent, so a returned
 * binding never holds a null view.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/layout_item_no_server.xml}.
 */
public final class LayoutItemNoServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view, not a child; bind fills it by casting.
   */
  @NonNull
  public final LinearLayout boxServer;

  @NonNull
  public final TextView homeServerCountry;

  @NonNull
  public final ImageView homeServerFlag;

  @NonNull
  public final ImageView imageView3;

  private LayoutItemNoServerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxServer, @NonNull TextView homeServerCountry,
      @NonNull ImageView homeServerFlag, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.boxServer = boxServer;
    this.homeServerCountry = homeServerCountry;
    this.homeServerFlag = homeServerFlag;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast first, so a wrong root type fails with a ClassCastException before any child
   * lookup runs.
   */
  @NonNull
  public static LayoutItemNoServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout boxServer = (LinearLayout) rootView;

      // Checks run homeServerCountry, homeServerFlag, imageView3; the first null breaks out with
      // its ID kept in id.
      id = AppResources.id.homeServerCountry;
      TextView homeServerCountry = ViewBindings.findChildViewById(rootView, id);
      if (homeServerCountry == null) {
        break missingId;
      }

      id = AppResources.id.homeServerFlag;
      ImageView homeServerFlag = ViewBindings.findChildViewById(rootView, id);
      if (homeServerFlag == null) {
        break missingId;
      }

      id = AppResources.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      return new LayoutItemNoServerBinding((LinearLayout) rootView, boxServer, homeServerCountry,
          homeServerFlag, imageView3);
    }
    // Reached only through a break, since the block above ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutItemNoServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent only shapes the root's layout params.
   */
  @NonNull
  public static LayoutItemNoServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_item_no_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
