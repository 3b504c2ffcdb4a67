/*
 * Queries an activity's support fragment manager for its first fragment, or for whether it holds a
 * fragment of a given class.
 */
package com.taldevo.webphone.applicationServices;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class FragmentUtils {
    public static Fragment getTopFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            // Returns the first entry of the manager's list, or null when that list is null or
            // empty.
            return fragments.get(0);
        }
        return null;
    }

    public static boolean containsFragment(FragmentActivity activity, Fragment fragment) {
        return containsFragmentType(activity, fragment.getClass());
    }

    public static boolean containsFragmentType(FragmentActivity activity, Class aClass) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                // The class comparison is exact, so a subclass of aClass does not match, and
                // containsFragment with a subclass instance matches only that subclass.
                if (fragment.getClass() == aClass) {
                    return true;
                }
            }
        }
        return false;
    }
}
