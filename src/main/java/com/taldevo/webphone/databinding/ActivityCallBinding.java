/*
 * Holds typed references to the call screen's views: the end-call, switch-camera, camera,
 * microphone and speaker buttons, the local and remote WebRTC video renderers, and a message text.
 * Callers get an instance from inflate, which creates the activity_call layout and hands its root
 * to bind, or from bind on a view that is already inflated. bind resolves every child id in a
 * fixed order and never builds a partial binding, so once construction succeeds every public field
 * is non-null. Beyond these final references the object keeps no state.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView endCallButton;

  @NonNull
  public final ImageView switchCameraButton;

  @NonNull
  public final ImageView toggleCameraButton;

  @NonNull
  public final ImageView toggleMicButton;

  @NonNull
  public final ImageView toggleSpeakerButton;

  @NonNull
  public final SurfaceViewRenderer localRenderer;

  @NonNull
  public final SurfaceViewRenderer remoteRenderer;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument for null
   * before it gets here.
   */
  private ActivityCallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEndCall,
      @NonNull ImageView btnSwitchCamera, @NonNull ImageView btnToggleCamera,
      @NonNull ImageView btnToggleMic, @NonNull ImageView btnToggleSpeaker,
      @NonNull SurfaceViewRenderer localRenderer, @NonNull SurfaceViewRenderer remoteRenderer,
      @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.endCallButton = btnEndCall;
    this.switchCameraButton = btnSwitchCamera;
    this.toggleCameraButton = btnToggleCamera;
    this.toggleMicButton = btnToggleMic;
    this.toggleSpeakerButton = btnToggleSpeaker;
    this.localRenderer = localRenderer;
    this.remoteRenderer = remoteRenderer;
    this.messageText = txtMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater build layout params from the parent
    // without attaching. Attaching, when asked for, happens through addView, so bind gets the
    // inflated layout's own root; an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if the first three
      // buttons are present but btnToggleMic is absent, id still holds R.id.btnToggleMic at the
      // break, and the exception names that resource.
      id = R.id.btnEndCall;
      ImageView endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.btnToggleCamera;
      ImageView toggleCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleCameraButton == null) {
        break missingId;
      }

      id = R.id.btnToggleMic;
      ImageView toggleMicButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleMicButton == null) {
        break missingId;
      }

      id = R.id.btnToggleSpeaker;
      ImageView toggleSpeakerButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleSpeakerButton == null) {
        break missingId;
      }

      id = R.id.localRenderer;
      SurfaceViewRenderer localRenderer = ViewBindings.findChildViewById(rootView, id);
      if (localRenderer == null) {
        break missingId;
      }

      id = R.id.remoteRenderer;
      SurfaceViewRenderer remoteRenderer = ViewBindings.findChildViewById(rootView, id);
      if (remoteRenderer == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout, even
      // when all eight children were found.
      return new ActivityCallBinding((RelativeLayout) rootView, endCallButton, switchCameraButton,
          toggleCameraButton, toggleMicButton, toggleSpeakerButton, localRenderer, remoteRenderer,
          messageText);
    }
    // Reached only through a break, so id is the first id that failed to resolve. getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
