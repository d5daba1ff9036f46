package android.support.v4.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: its adapter's pages are added to this view (its id
 * is their container) and one is shown at a time. A page is told through d(boolean) when it is
 * shown or hidden.
 */
public class ViewPager extends FrameLayout {
    private q adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        this.adapter = adapter;
        current = 0;
        FragmentTransaction transaction = adapter.manager.manager.beginTransaction();
        // Every page is added at once, while ViewPager by default creates only the current page
        // and one on each side.
        for (int i = 0; i < adapter.b(); i++) {
            transaction.add(getId(), adapter.a(i));
            if (i != current) {
                transaction.hide(adapter.a(i));
            }
        }
        transaction.commit();
        // Posted after the commit, so the page is attached when it hears it is shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewPager.this.adapter.a(current).d(true);
            }
        });
    }

    public q getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        if (position == current) {
            return;
        }
        adapter.manager.manager.beginTransaction().hide(adapter.a(current)).show(adapter.a(position)).commit();
        adapter.a(current).d(false);
        current = position;
        adapter.a(current).d(true);
    }
}
