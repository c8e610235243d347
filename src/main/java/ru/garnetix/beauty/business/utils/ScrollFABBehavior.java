/*
 * Hides a FloatingActionButton while the content under it scrolls one way and shows it again on
 * the other, as a CoordinatorLayout behaviour. onStartNestedScroll accepts every nested scroll, so
 * each onNestedScroll reaching the button toggles it by the sign of the consumed vertical delta.
 */
package ru.garnetix.beauty.business.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public ScrollFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param dyConsumed Change in the vertical direction, unit is pixels
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab,
                               View directTargetChild, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Zero consumed, as in a horizontal scroll or at the end of a list, counts as show. Only a
        // positive delta hides the button.
        animateFab(fab, dyConsumed <= 0 ? View.VISIBLE : View.INVISIBLE); //Hide when swiping up, show when swiping down
    }

    public static void animateFab(FloatingActionButton fab, int visibility) {
        if (visibility == View.VISIBLE) {
            fab.show();
        } else {
            // Hides with the library's animation, then sets INVISIBLE, which keeps the button's
            // space in the layout.
            fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton button) {
                    button.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting any axis means horizontal nested scrolls also reach onNestedScroll, with
        // dyConsumed 0.
        return true;
    }
}
