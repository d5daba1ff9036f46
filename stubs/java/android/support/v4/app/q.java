package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentPagerAdapter (short name q): the pages of a ViewPager,
 * kept by the given fragment manager.
 */
public abstract class q {
    public final o manager;

    public q(o manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public abstract CharSequence b(int position);
}
