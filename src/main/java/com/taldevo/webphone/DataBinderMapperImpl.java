/*
 * Connects eleven layout resources to their data-binding classes. getDataBinder first turns a
 * layout resource id into a small internal case number through layoutIds. It then checks that the
 * root view's tag is the one string expected for that layout before building the binding. A
 * missing or wrong tag throws, while an unregistered layout id gives null. getLayoutId goes the
 * other way, from tag to resource id, through LayoutTagHolder. convertBrIdToString turns variable
 * ids into names through ViewIdHolder.
 */
package com.taldevo.webphone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;
import com.taldevo.webphone.databinding.DialogQrScanBinding;
import com.taldevo.webphone.databinding.MainLayoutBinding;
import com.taldevo.webphone.databinding.OnboardingBinding;
import com.taldevo.webphone.databinding.PrivacyBinding;
import com.taldevo.webphone.databinding.WelcomeToNotificationsBindingImpl;
import com.taldevo.webphone.databinding.MainScreenBinding;
import com.taldevo.webphone.databinding.MainButtonBinding;
import com.taldevo.webphone.databinding.GenericGrantPermissionScreenBindingImpl;
import com.taldevo.webphone.databinding.HelpScreenBinding;
import com.taldevo.webphone.databinding.MainStatusBinding;
import com.taldevo.webphone.databinding.WelcomeScreenBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That makes 0
   * mean "not a layout of this module" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITY_WEB_RTCPAIRING = 1;

  private static final int LAYOUT_BASIC_PERMMISSIONS = 2;

  private static final int LAYOUT_CONNECT_TO_PC = 3;

  private static final int LAYOUT_CONNECTED = 4;

  private static final int LAYOUT_GENERIC_GRANT_PERMISSION_SCREEN = 5;

  private static final int LAYOUT_WELCOME = 6;

  private static final int LAYOUT_WELCOMETOBATTERYOPTIMIZATIONS = 7;

  private static final int LAYOUT_WELCOMETONOTIFICATIONS = 8;

  private static final int LAYOUT_WELCOMETONOTIFICATIONSACTIVITY = 9;

  private static final int LAYOUT_WELCOMETOOVERLAY = 10;

  private static final int LAYOUT_WELCOMETORUNTIMEBATTERYOPTIMIZATIONS = 11;

  /**
   * The initial capacity of 11 matches the eleven entries added in the static block.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    // Keys are R.layout resource ids and values are the case numbers that getDataBinder switches
    // on.
    layoutIds.put(R.layout.activity_web_rtcpairing, LAYOUT_ACTIVITY_WEB_RTCPAIRING);
    layoutIds.put(R.layout.basic_permmissions, LAYOUT_BASIC_PERMMISSIONS);
    layoutIds.put(R.layout.connect_to_pc, LAYOUT_CONNECT_TO_PC);
    layoutIds.put(R.layout.connected, LAYOUT_CONNECTED);
    layoutIds.put(R.layout.generic_grant_permission_screen, LAYOUT_GENERIC_GRANT_PERMISSION_SCREEN);
    layoutIds.put(R.layout.welcome, LAYOUT_WELCOME);
    layoutIds.put(R.layout.welcome_to_battery_optimizations, LAYOUT_WELCOMETOBATTERYOPTIMIZATIONS);
    layoutIds.put(R.layout.welcome_to_notifications, LAYOUT_WELCOMETONOTIFICATIONS);
    layoutIds.put(R.layout.welcome_to_notifications_activity, LAYOUT_WELCOMETONOTIFICATIONSACTIVITY);
    layoutIds.put(R.layout.welcome_to_overlay, LAYOUT_WELCOMETOOVERLAY);
    layoutIds.put(R.layout.welcome_to_runtime_battery_optimizations, LAYOUT_WELCOMETORUNTIMEBATTERYOPTIMIZATIONS);
  }

  /**
   * Returns the library's base-adapters mapper as its single dependency, so lookups this mapper
   * does not handle can be passed to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * SparseArray.get returns null for a missing key, so only 0 to 4 give a name; for example, 2
   * gives "onMainButtonClickListener".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return ViewIdHolder.idToName.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localLayoutId) {
    // For example, R.layout.connected maps to 4 and reaches the MainStatusBinding case. An id not
    // in layoutIds gives 0 and skips to the final null.
    int localizedLayoutId = layoutIds.get(localLayoutId);
    if(localizedLayoutId > 0) {
      // The tag is what tells which layout the view was inflated from. A registered layout whose
      // root view has no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_WEB_RTCPAIRING: {
          // The tag must match exactly, including the "_0" suffix. Any other tag for this layout
          // throws IllegalArgumentException instead of returning null.
          if ("layout/activity_web_rtcpairing_0".equals(tag)) {
            return new DialogQrScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_rtcpairing is invalid. Received: " + tag);
        }
        case  LAYOUT_BASIC_PERMMISSIONS: {
          if ("layout/basic_permmissions_0".equals(tag)) {
            return new PrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_permmissions is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECT_TO_PC: {
          if ("layout/connect_to_pc_0".equals(tag)) {
            return new HelpScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for connect_to_pc is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTED: {
          if ("layout/connected_0".equals(tag)) {
            return new MainStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for connected is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERIC_GRANT_PERMISSION_SCREEN: {
          if ("layout/generic_grant_permission_screen_0".equals(tag)) {
            return new GenericGrantPermissionScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for generic_grant_permission_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOME: {
          if ("layout/welcome_0".equals(tag)) {
            return new WelcomeScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMETOBATTERYOPTIMIZATIONS: {
          if ("layout/welcome_to_battery_optimizations_0".equals(tag)) {
            return new MainLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_battery_optimizations is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMETONOTIFICATIONS: {
          if ("layout/welcome_to_notifications_0".equals(tag)) {
            return new WelcomeToNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMETONOTIFICATIONSACTIVITY: {
          if ("layout/welcome_to_notifications_activity_0".equals(tag)) {
            return new OnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_notifications_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMETOOVERLAY: {
          if ("layout/welcome_to_overlay_0".equals(tag)) {
            return new MainScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMETORUNTIMEBATTERYOPTIMIZATIONS: {
          if ("layout/welcome_to_runtime_battery_optimizations_0".equals(tag)) {
            return new MainButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_runtime_battery_optimizations is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered, since every registered id returns or
    // throws in the switch.
    return null;
  }

  /**
   * For a registered layout, this variant still requires a non-null tag on the first view and
   * throws otherwise. It builds no binding for any of the eleven layouts, so whenever it does not
   * throw it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localLayoutId) {
    // A null or empty array returns null before any lookup, so views[0] is only read when it
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(localLayoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * This is the inverse of the tag checks in getDataBinder: "layout/connected_0" gives
   * R.layout.connected. A null tag or one not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagHolder.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder classes are not initialised until first accessed, so this map is built only on
   * the first getLayoutId call. Its keys must stay identical to the tag strings checked in
   * getDataBinder, or a tag would resolve in one direction but not the other.
   */
  private static class LayoutTagHolder {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(11);

    static {
      tagToLayoutId.put("layout/activity_web_rtcpairing_0", R.layout.activity_web_rtcpairing);
      tagToLayoutId.put("layout/basic_permmissions_0", R.layout.basic_permmissions);
      tagToLayoutId.put("layout/connect_to_pc_0", R.layout.connect_to_pc);
      tagToLayoutId.put("layout/connected_0", R.layout.connected);
      tagToLayoutId.put("layout/generic_grant_permission_screen_0", R.layout.generic_grant_permission_screen);
      tagToLayoutId.put("layout/welcome_0", R.layout.welcome);
      tagToLayoutId.put("layout/welcome_to_battery_optimizations_0", R.layout.welcome_to_battery_optimizations);
      tagToLayoutId.put("layout/welcome_to_notifications_0", R.layout.welcome_to_notifications);
      tagToLayoutId.put("layout/welcome_to_notifications_activity_0", R.layout.welcome_to_notifications_activity);
      tagToLayoutId.put("layout/welcome_to_overlay_0", R.layout.welcome_to_overlay);
      tagToLayoutId.put("layout/welcome_to_runtime_battery_optimizations_0", R.layout.welcome_to_runtime_battery_optimizations);
    }
  }

  /**
   * Entry 0 is "_all" and entries 1 to 4 are variable names. convertBrIdToString reads this array,
   * and the array is built on that method's first call.
   */
  private static class ViewIdHolder {
    static final SparseArray<String> idToName = new SparseArray<String>(5);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "onBackButtonClickListener");
      idToName.put(2, "onMainButtonClickListener");
      idToName.put(3, "onShareButtonClickListener");
      idToName.put(4, "onSkipButtonClickListener");
    }
  }
}
