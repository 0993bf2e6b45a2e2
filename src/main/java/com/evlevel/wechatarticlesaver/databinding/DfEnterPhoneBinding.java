/*
 * Gives typed access to a layout's text view and edit text, both found by id under a root that
 * must be a LinearLayout. Inflation goes through inflate to bind, and bind checks the ids in the
 * order shown, throwing NullPointerException with the resource name of the first one missing. A
 * returned binding therefore never holds a null field.
 */
package com.evlevel.wechatarticlesaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.wechatarticlesaver.R;

public final class DfEnterPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final EditText editPhoneNumber;

  private DfEnterPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonOK,
      @NonNull EditText editPhoneNumber) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.editPhoneNumber = editPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached afterwards only on request, so a null parent is
    // valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfEnterPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block replaces per-view error branches: any null lookup breaks to the single
    // throw below, with id already set to the failing lookup.
    missingId: {
      id = R.id.L0;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, R.id.L0);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.d2;
      EditText editPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.d2);
      if (editPhoneNumber == null) {
        break missingId;
      }

      return new DfEnterPhoneBinding((LinearLayout) rootView, buttonOK, editPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
