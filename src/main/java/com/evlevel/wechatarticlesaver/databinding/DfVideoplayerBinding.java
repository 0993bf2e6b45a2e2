/*
 * Wraps a RelativeLayout-rooted view tree holding a video view, two image views, a text view and a
 * nested relative layout, exposing each as a final field. Both inflate overloads funnel into bind,
 * which resolves the five looked-up children in order and builds the binding, or throws with the
 * name of the first unresolved id. The container field is not looked up: it is the root itself, so
 * container and getRoot() return the same object.
 */
package com.evlevel.wechatarticlesaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.wechatarticlesaver.R;

public final class DfVideoplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageViewCloseVideo;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final TextView textViewNameAndTime;

  @NonNull
  public final VideoView videoView;

  private DfVideoplayerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull ImageView imageViewCloseVideo, @NonNull ImageView imageViewPlay,
      @NonNull RelativeLayout relativeLayoutContainer, @NonNull TextView textViewNameAndTime,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewCloseVideo = imageViewCloseVideo;
    this.imageViewPlay = imageViewPlay;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.textViewNameAndTime = textViewNameAndTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the layout params computed from parent while leaving
    // attachment to the addView below.
    View root = inflater.inflate(R.layout.U, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfVideoplayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Taken from the root rather than by id, so it sets no id and cannot trigger the
      // missing-view error; a root that is not a RelativeLayout fails here with ClassCastException
      // before any lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      // If the first two lookups succeed and the third returns null, id holds the third id when
      // control breaks out, and that id's name appears in the message.
      id = R.id.X2;
      ImageView imageViewCloseVideo = ViewBindings.findChildViewById(rootView, R.id.X2);
      if (imageViewCloseVideo == null) {
        break missingId;
      }

      id = R.id.Y2;
      ImageView imageViewPlay = ViewBindings.findChildViewById(rootView, R.id.Y2);
      if (imageViewPlay == null) {
        break missingId;
      }

      id = R.id.A5;
      RelativeLayout relativeLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.A5);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.z7;
      TextView textViewNameAndTime = ViewBindings.findChildViewById(rootView, R.id.z7);
      if (textViewNameAndTime == null) {
        break missingId;
      }

      id = R.id.H8;
      VideoView videoView = ViewBindings.findChildViewById(rootView, R.id.H8);
      if (videoView == null) {
        break missingId;
      }

      return new DfVideoplayerBinding((RelativeLayout) rootView, container, imageViewCloseVideo,
          imageViewPlay, relativeLayoutContainer, textViewNameAndTime, videoView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message;
    // it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
