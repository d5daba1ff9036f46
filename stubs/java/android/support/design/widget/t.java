package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.q;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's TabLayout (short name t): one tab per page of a ViewPager,
 * titled by its adapter; a tap on a tab shows its page.
 */
public class t extends LinearLayout {
    private int mode;
    private int normalColor;
    private int selectedColor;

    public t(Context context) {
        super(context);
    }

    /** 0 lets each tab take its own width; any other mode shares the strip's width out evenly. */
    public void setTabMode(int mode) {
        this.mode = mode;
    }

    public void a(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    /**
     * Unlike the library, swiping the pager does not move the selected tab; only taps here do.
     */
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        q adapter = pager.getAdapter();
        for (int i = 0; i < adapter.b(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.b(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(32, 24, 32, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                    select(position);
                }
            });
            addView(tab, mode == 0 ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
