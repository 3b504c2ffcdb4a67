package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.IdRes;

/**
 * Utility methods common to application code module.
 *
 */
public class ViewUtils
{

    /**
     * Static helpers only, so instances are never created.
     */
    private ViewUtils() {
    }

    /**
     * Finds the first View among the children of the given ViewGroup (and their descendants)
     * having the provided resource ID.
     *
     * @param viewGroup The Android ViewGroup instance to search in.
     * @param resId The resource ID of the View to find/return.
     *
     * @return The first match or null.
     */
    @Nullable
    public static <T extends View> T findChildById(View viewGroup, @IdRes int resId)
    {
        // A plain View has no children, so anything other than a ViewGroup yields null.
        if (viewGroup instanceof ViewGroup)
        {
            // Only the children are searched; the ViewGroup's own id is never matched.
            for (int i = 0; i < ((ViewGroup)viewGroup).getChildCount(); i++) {
                // findViewById checks the child itself and then its descendants, so the
                // lowest-index child branch wins.
                View match = ((ViewGroup)viewGroup).getChildAt(i).findViewById(resId);
                if (match != null) {
                    //noinspection unchecked
                    return (T) match;
                }
            }
        }
        return null;
    }
}
