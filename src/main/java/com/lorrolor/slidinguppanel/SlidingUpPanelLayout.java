package com.lorrolor.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the screen's content and, below it, the player panel (its second child). With nothing
 * playing the panel stays collapsed under the content.
 */
public class SlidingUpPanelLayout extends LinearLayout {
    public SlidingUpPanelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
