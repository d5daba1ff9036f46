package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.o;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity (short name d): a framework Activity whose
 * toolbar becomes the framework action bar.
 */
public class d extends Activity {

    public o f() {
        return new o(getFragmentManager());
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a g() {
        // This is a new wrapper on every call, where AppCompatActivity returns the same object.
        return getActionBar() == null ? null : new a(getActionBar());
    }
}
