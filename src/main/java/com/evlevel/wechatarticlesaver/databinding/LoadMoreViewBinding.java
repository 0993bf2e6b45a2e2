/*
 * Adds a layout's progress bar and tip text to an existing parent and binds them there. Unlike the
 * other bindings' inflate overloads, which return a detached tree, this inflate always puts the
 * inflated views into the parent and binds against the parent itself. As a result getRoot()
 * returns that parent.
 */
package com.evlevel.wechatarticlesaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.wechatarticlesaver.R;

public final class LoadMoreViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar pbLoadMoreProgress;

  @NonNull
  public final TextView tvLoadMoreTip;

  private LoadMoreViewBinding(@NonNull View rootView, @NonNull ProgressBar pbLoadMoreProgress,
      @NonNull TextView tvLoadMoreTip) {
    this.rootView = rootView;
    this.pbLoadMoreProgress = pbLoadMoreProgress;
    this.tvLoadMoreTip = tvLoadMoreTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.h5;
      ProgressBar pbLoadMoreProgress = ViewBindings.findChildViewById(rootView, R.id.h5);
      if (pbLoadMoreProgress == null) {
        break missingId;
      }

      id = R.id.z8;
      TextView tvLoadMoreTip = ViewBindings.findChildViewById(rootView, R.id.z8);
      if (tvLoadMoreTip == null) {
        break missingId;
      }

      return new LoadMoreViewBinding(rootView, pbLoadMoreProgress, tvLoadMoreTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException named parent, since the inflated views have nowhere
    // else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated content to parent, and bind then searches under
    // parent, so the two views are found there.
    inflater.inflate(R.layout.X, parent);
    return bind(parent);
  }
}
