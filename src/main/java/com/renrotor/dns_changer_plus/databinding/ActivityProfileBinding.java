/*
 * Gives typed access to the profile layout's save button and its three text fields for a DNS
 * entry's name, primary address and secondary address. Both inflate methods build the tree from
 * the layout resource, optionally add it to a parent, and hand it to bind. bind resolves the four
 * children in a fixed order and throws on the first one that is absent.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/activity_profile.xml}.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveServer;

  @NonNull
  public final EditText inputDnsName;

  @NonNull
  public final EditText inputDnsPrimary;

  @NonNull
  public final EditText inputDnsSecondary;

  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnSaveServer,
      @NonNull EditText inputDnsName, @NonNull EditText inputDnsPrimary,
      @NonNull EditText inputDnsSecondary) {
    this.rootView = rootView;
    this.btnSaveServer = btnSaveServer;
    this.inputDnsName = inputDnsName;
    this.inputDnsPrimary = inputDnsPrimary;
    this.inputDnsSecondary = inputDnsSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for lookup failures. id is reassigned before each
    // lookup, so after a break it still names the missing view; for example, it holds
    // inputDnsPrimary when the save button and name field were found but the primary field was
    // not.
    missingId: {
      id = AppResources.id.btnSaveServer;
      Button btnSaveServer = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveServer == null) {
        break missingId;
      }

      id = AppResources.id.inputDnsName;
      EditText inputDnsName = ViewBindings.findChildViewById(rootView, id);
      if (inputDnsName == null) {
        break missingId;
      }

      id = AppResources.id.inputDnsPrimary;
      EditText inputDnsPrimary = ViewBindings.findChildViewById(rootView, id);
      if (inputDnsPrimary == null) {
        break missingId;
      }

      id = AppResources.id.inputDnsSecondary;
      EditText inputDnsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (inputDnsSecondary == null) {
        break missingId;
      }

      return new ActivityProfileBinding((LinearLayout) rootView, btnSaveServer, inputDnsName,
          inputDnsPrimary, inputDnsSecondary);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the inflater build the root's layout params from
    // it, while adding the root is left to the next step.
    View root = inflater.inflate(AppResources.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
