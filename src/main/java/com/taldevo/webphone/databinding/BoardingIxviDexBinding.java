/*
 * Holds the four views of the boarding_l_remote_done layout, with a LinearLayout as root, in final
 * fields. inflate builds the tree from that layout and hands its root to bind. bind finds each
 * child by ID in a fixed order and either returns a filled holder or throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.hp.quickdrop.R;

public final class BoardingIxviDexBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final Button doneButton;

  @androidx.annotation.NonNull
  public final ImageView imgIntro;

  @androidx.annotation.NonNull
  public final TextView txtIntroSubTitle;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtIntroTitle;

  private BoardingIxviDexBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull Button doneButton, @androidx.annotation.NonNull ImageView imgIntro,
      @androidx.annotation.NonNull TextView txtIntroSubTitle,
      @androidx.annotation.NonNull AppCompatTextView txtIntroTitle) {
    this.root = rootView;
    this.doneButton = doneButton;
    this.imgIntro = imgIntro;
    this.txtIntroSubTitle = txtIntroSubTitle;
    this.txtIntroTitle = txtIntroTitle;
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static BoardingIxviDexBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BoardingIxviDexBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation with addView so that the inflated LinearLayout, not the
    // parent, is what bind receives. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.boarding_l_remote_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BoardingIxviDexBinding bind(@androidx.annotation.NonNull View rootView) {
    // Remembers the ID of the first missing view for the error message.
    int id;
    // The order of checks decides which ID is reported: with doneButton present and imgIntro
    // absent, the message names imgIntro even if later views are missing too.
    missingId: {
      id = R.id.doneButton;
      Button doneButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.doneButton);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.imgIntro;
      ImageView imgIntro = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imgIntro);
      if (imgIntro == null) {
        break missingId;
      }

      id = R.id.txtIntroSubTitle;
      // txtIntroSubTitle is cast to plain TextView, while txtIntroTitle is cast to
      // AppCompatTextView. A view of an incompatible class under either ID throws
      // ClassCastException instead of the missing-view error.
      TextView txtIntroSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.txtIntroSubTitle);
      if (txtIntroSubTitle == null) {
        break missingId;
      }

      id = R.id.txtIntroTitle;
      AppCompatTextView txtIntroTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.txtIntroTitle);
      if (txtIntroTitle == null) {
        break missingId;
      }

      return new BoardingIxviDexBinding((LinearLayout) rootView, doneButton, imgIntro,
          txtIntroSubTitle, txtIntroTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
