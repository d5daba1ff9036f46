package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the design library's FloatingActionButton: a button that shows the word its layout
 * gives it.
 */
public class FloatingActionButton extends Button {

    /**
     * The library's button is an image button; this one is a plain Button.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
