package android.support.v7.a;

import android.app.ActionBar;

/**
 * Stand-in for the support library's ActionBar (short name a): hands on to the framework action bar.
 */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(int drawable) {
        actionBar.setHomeAsUpIndicator(drawable);
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
