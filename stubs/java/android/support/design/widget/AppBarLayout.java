package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the design library's AppBarLayout: a vertical bar for the toolbar and the tabs.
 */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a vertical layout; the library's scroll flags and elevation are not handled.
        setOrientation(VERTICAL);
    }
}
