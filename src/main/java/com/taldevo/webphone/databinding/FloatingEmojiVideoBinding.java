/*
 * Wraps the floating emoji layout: a LinearLayout root that holds one VideoView. bind checks that
 * the video view exists before it builds an instance. If it is missing, bind throws with its
 * resource name.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class FloatingEmojiVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final VideoView emojiVideo;

  private FloatingEmojiVideoBinding(@NonNull LinearLayout rootView, @NonNull VideoView videoEmoji) {
    this.root = rootView;
    this.emojiVideo = videoEmoji;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FloatingEmojiVideoBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // There is only one required child, so id is always R.id.videoEmoji whenever control reaches
    // the throw.
    missingId: {
      id = R.id.videoEmoji;
      VideoView videoEmoji = ViewBindings.findChildViewById(rootView, R.id.videoEmoji);
      if (videoEmoji == null) {
        break missingId;
      }

      return new FloatingEmojiVideoBinding((LinearLayout) rootView, videoEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FloatingEmojiVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingEmojiVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout parameters come from parent when one is given, but the view is attached only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.floating_emoji_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
