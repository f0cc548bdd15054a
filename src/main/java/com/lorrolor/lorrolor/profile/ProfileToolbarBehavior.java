/*
 * Sizes a ConstraintLayout inside a CoordinatorLayout so its height follows a sibling
 * android.widget.Toolbar, never below 250 pixels.
 */
package com.lorrolor.lorrolor.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ProfileToolbarBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {
    /**
     * This two-argument constructor lets a layout declare the behavior by class name.
     */
    public ProfileToolbarBehavior(Context context, AttributeSet attributeSet) {

    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull ConstraintLayout child,
                                   @NonNull View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull ConstraintLayout child,
                                          @NonNull View dependency) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        // Height is the toolbar's bottom edge, its height plus its y offset, floored at 250; e.g.
        // a 200 px toolbar at y -80 gives 120, raised to 250.
        layoutParams.height = Math.max((dependency.getHeight() + (int) dependency.getY()), 250);

        child.setLayoutParams(layoutParams);

        return true;
    }
}
