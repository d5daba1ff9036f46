package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's CardView: a frame that holds its children.
 */
public class CardView extends FrameLayout {

    public CardView(Context context, AttributeSet attrs) {
        // No rounded corners or shadow are drawn, unlike CardView.
        super(context, attrs);
    }
}
