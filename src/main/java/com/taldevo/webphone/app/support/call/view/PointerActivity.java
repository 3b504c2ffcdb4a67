/*
 * Shows a pointer at a point passed in the launching intent, fades it out and then closes itself.
 * onCreate reads the point, shifts it up by the status bar height and places the pointer, and
 * animatePointer runs a single fade whose end hides the view and finishes the activity. Views come
 * from an id-keyed cache held by the activity.
 */
package com.taldevo.webphone.app.support.call.view;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.ViewUtils;

import java.util.HashMap;

public final class PointerActivity extends AppCompatActivity {
    private static final long ANIMATION_DURATION = 1000;
    private static final long ANIMATION_OFFSET = 300;
    /**
     * Intent extra key for the Point to mark.
     */
    public static final String EXTRA_POINT = "support.EXTRA_POINT";
    public static final Companion Companion = new Companion();
    private HashMap viewCache;

    // Fades the pointer out, then hides it and closes the activity.
    private final void animatePointer() {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        // The pointer stays fully opaque for 300 ms and then fades over 1000 ms, about 1.3 s in
        // all, and AccelerateInterpolator keeps it near full opacity early and fades it faster
        // toward the end.
        alphaAnimation.setStartOffset(ANIMATION_OFFSET);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ClickView clickView = (ClickView) PointerActivity.this.findViewCached(R.id.pointView);
                // Set to INVISIBLE (4) because an AlphaAnimation without fill-after lets the view
                // return to full opacity once it ends.
                clickView.setVisibility(4);
                PointerActivity.this.finish();
            }
        });
        ClickView clickView = (ClickView) findViewCached(R.id.pointView);
        clickView.setAnimation(alphaAnimation);
        ((ClickView) findViewCached(R.id.pointView)).animate();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pointer);
        Intent intent = getIntent();
        if (intent != null) {
            // getParcelableExtra returns null when EXTRA_POINT is absent, and with no point no
            // animation runs, so the activity stays open because only the animation's end calls
            // finish.
            final Point point = (Point) intent.getParcelableExtra(EXTRA_POINT);
            // y is made relative to the area below the status bar, so a point at y 500 with a 60
            // px status bar is placed at 440.
            if (point != null) {
                ((ClickView) findViewCached(R.id.pointView)).setPointer(point.x, point.y - ViewUtils.INSTANCE.getStatusBarHeight(getApplicationContext()));
                animatePointer();
            }
        }
    }

    /**
     * Holds nothing, and its private constructor leaves the static Companion field as the only
     * instance created.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * After clearing, the next findViewCached for each id calls findViewById again.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks each view up once by id and caches it.
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        // A missing id stores null and is looked up again on each later call.
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
