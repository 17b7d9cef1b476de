/*
 * Binds the empty-list layout, which has no referenced children, so the binding holds only its
 * FrameLayout root.
 */
package com.renrotor.dns_changer_plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrotor.dns_changer_plus.AppResources;

/**
 {@code ViewBinding} class for layout {@code res/layout/layout_no_items.xml}.
 */
public final class LayoutNoItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutNoItemsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoItemsBinding bind(@NonNull View rootView) {
    // With no child IDs to check, the only test is for a null root; a non-null view that is not a
    // FrameLayout fails in the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutNoItemsBinding((FrameLayout) rootView);
  }

  @NonNull
  public static LayoutNoItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the other bindings, attachToParent true requires a non-null parent, and the root is
   * bound after being added.
   */
  @NonNull
  public static LayoutNoItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_no_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
