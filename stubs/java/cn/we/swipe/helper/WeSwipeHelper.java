// Stands in for the WeSwipe library (not served here): what a swipeable row's holder tells WeSwipe.
package cn.we.swipe.helper;

import android.view.View;

public class WeSwipeHelper {

    public interface SwipeLayoutTypeCallBack {
        /** How far (px) the row slides left to reveal its button. */
        float getSwipeWidth();

        /** Not read here: onScreenView is what slides. */
        View needSwipeLayout();

        /** The view that slides. */
        View onScreenView();
    }
}
