/*
 * Binds a ConstraintLayout-rooted view tree with one required progress view, typed as the app's
 * own ProgressBar from the common package rather than the platform widget. The inflate overloads
 * create the tree and pass it to bind, which returns a binding or throws when that view is
 * missing.
 */
package com.evlevel.wechatarticlesaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.wechatarticlesaver.R;
import com.evlevel.wechatarticlesaver.common.ProgressBar;

public final class DialogfragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  private DialogfragmentUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgress) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so a true value with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.W, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before the lookup so the error below can name this view if it is not found.
      id = R.id.R1;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, R.id.R1);
      if (downloadProgress == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogfragmentUpdateBinding((ConstraintLayout) rootView, downloadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
