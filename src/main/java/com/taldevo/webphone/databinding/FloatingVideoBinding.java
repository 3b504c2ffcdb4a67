/*
 * Binds the floating_video layout, whose FrameLayout root holds a single WebRTC
 * SurfaceViewRenderer reached through the videoRenderer field. bind only locates the renderer by
 * id and does no renderer setup; a missing renderer ends in a NullPointerException naming the id.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

import org.webrtc.SurfaceViewRenderer;

public final class FloatingVideoBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final SurfaceViewRenderer videoRenderer;

  private FloatingVideoBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull SurfaceViewRenderer videoRenderer) {
    this.rootView = rootView;
    this.videoRenderer = videoRenderer;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FloatingVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FloatingVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.floating_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FloatingVideoBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.videoRenderer;
      SurfaceViewRenderer videoRenderer = ViewBindings.findChildViewById(rootView, id);
      if (videoRenderer == null) {
        break missingId;
      }

      // With only one lookup, reaching this line means the renderer was found; the cast requires
      // the root to be a FrameLayout.
      return new FloatingVideoBinding((FrameLayout) rootView, videoRenderer);
    }
    // The only id that can reach here is videoRenderer, giving a message ending in
    // ":id/videoRenderer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
