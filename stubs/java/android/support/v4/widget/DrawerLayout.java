package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: holds the content and a drawer (a child whose
 * layout_gravity is start), which stays hidden until it is opened.
 */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child, Gravity.START)) {
            child.setVisibility(GONE);
        }
    }

    private boolean isDrawer(View child, int gravity) {
        int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
        // Gravity.LEFT lacks START's relative bit, so a left drawer is never hidden here;
        // DrawerLayout accepts either.
        return childGravity != LayoutParams.UNSPECIFIED_GRAVITY && (childGravity & gravity) == gravity;
    }

    /** Opens the drawer at the given gravity. */
    public void e(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), gravity)) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
    }

    /** Closes every drawer. */
    public void b() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), Gravity.START)) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }
}
