/*
 * Stand-in for com.github.florent37:expansionpanel's ExpansionLayout, compiled with the app.
 * The library is not served by the registries here. A plain FrameLayout that can be inflated
 * from a layout; expand(boolean) shows its content and collapse(boolean) hides it (no animation).
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpansionLayout extends FrameLayout {

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The animated argument is ignored. The library animates the change when it is true.
     */
    public void expand(boolean animated) {
        setVisibility(VISIBLE);
    }

    public void collapse(boolean animated) {
        setVisibility(GONE);
    }
}
