/*
 * Binds a layout's four required child views to typed final fields so callers reach them without
 * their own lookups. Both inflate overloads create the view tree and hand it to bind, which is
 * also the entry point for a tree that is already inflated. bind returns a binding only when every
 * required id resolves, and otherwise throws naming the first id it could not find.
 */
package com.evlevel.wechatarticlesaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.wechatarticlesaver.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final FrameLayout splashContainerHalfSize;

  @NonNull
  public final ImageView splashHalfSizeImage;

  @NonNull
  public final LinearLayout splashHalfSizeLayout;

  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout splashContainer, @NonNull FrameLayout splashContainerHalfSize,
      @NonNull ImageView splashHalfSizeImage, @NonNull LinearLayout splashHalfSizeLayout) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
    this.splashContainerHalfSize = splashContainerHalfSize;
    this.splashHalfSizeImage = splashHalfSizeImage;
    this.splashHalfSizeLayout = splashHalfSizeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-supplied layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately lets the parent supply layout
    // params while attaching only on request; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the view that was missing; the lookup order decides which id the error names when several
    // are absent.
    missingId: {
      id = R.id.H6;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, R.id.H6);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.I6;
      FrameLayout splashContainerHalfSize = ViewBindings.findChildViewById(rootView, R.id.I6);
      if (splashContainerHalfSize == null) {
        break missingId;
      }

      id = R.id.J6;
      ImageView splashHalfSizeImage = ViewBindings.findChildViewById(rootView, R.id.J6);
      if (splashHalfSizeImage == null) {
        break missingId;
      }

      id = R.id.K6;
      LinearLayout splashHalfSizeLayout = ViewBindings.findChildViewById(rootView, R.id.K6);
      if (splashHalfSizeLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, splashContainer,
          splashContainerHalfSize, splashHalfSizeImage, splashHalfSizeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
