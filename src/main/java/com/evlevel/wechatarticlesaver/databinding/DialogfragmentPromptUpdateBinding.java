/*
 * Binds a ConstraintLayout-rooted view tree that needs one child found by id, a text view, and
 * also exposes the root a second time as a named field. Inflation passes through bind, which
 * throws NullPointerException naming the id if the text view is absent. Otherwise it returns a
 * binding whose fields stay fixed for its lifetime.
 */
package com.evlevel.wechatarticlesaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.wechatarticlesaver.R;

public final class DialogfragmentPromptUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonUpdateNow;

  @NonNull
  public final ConstraintLayout dialogfragmentPromptUpdate;

  private DialogfragmentPromptUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonUpdateNow, @NonNull ConstraintLayout dialogfragmentPromptUpdate) {
    this.rootView = rootView;
    this.buttonUpdateNow = buttonUpdateNow;
    this.dialogfragmentPromptUpdate = dialogfragmentPromptUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if given, only supplies layout params unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.V, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.N0;
      TextView buttonUpdateNow = ViewBindings.findChildViewById(rootView, R.id.N0);
      if (buttonUpdateNow == null) {
        break missingId;
      }

      // The root is reused as this field instead of being searched for, so
      // dialogfragmentPromptUpdate and getRoot() are the same view and need no missing-id check.
      ConstraintLayout dialogfragmentPromptUpdate = (ConstraintLayout) rootView;

      // Both casts target the same root, and the earlier one already throws ClassCastException for
      // a root of another type.
      return new DialogfragmentPromptUpdateBinding((ConstraintLayout) rootView, buttonUpdateNow,
          dialogfragmentPromptUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
