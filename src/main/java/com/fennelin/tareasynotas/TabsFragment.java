/*
 * Builds a two-page ViewPager, task lists then notes, and a tab strip that it places in the
 * hosting activity's app bar rather than in its own layout. The view-creation method finds the app
 * bar through the container's parent, adds the strip, fills the pager through TabsPagerAdapter and
 * links the strip to the pager. All of this happens only when there is no saved state. Because the
 * strip lives outside this fragment's view, e() removes it again from the app bar.
 */
package com.fennelin.tareasynotas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.t;
import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.q;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennelin.tareasynotas.notes.NotesFragment;
import com.fennelin.tareasynotas.Tareas.ListasFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsFragment extends Fragment {


    private ViewPager viewPager;
    /**
     * Created here but added to the app bar's views, so its removal is this fragment's job.
     */
    private t tabLayout;
    private AppBarLayout appBarLayout;

    /**
     * The order of addFragment calls fixes the positions: 0 is "Listas de Tareas" and 1 is
     * "Notas".
     */
    private void setupViewPager(ViewPager viewPager) {
        TabsFragment.TabsPagerAdapter adapter = new TabsFragment.TabsPagerAdapter(j());
        adapter.addFragment(ListasFragment.newInstance("", ""), "Listas de Tareas");
        adapter.addFragment(NotesFragment.newInstance("",""), "Notas");
        viewPager.setAdapter(adapter);
    }
    // ----------------------------------------------------------------
    private void setupTabLayout(ViewGroup container) {
        // no main atopar o appbar e engadir as tabs
        appBarLayout = (AppBarLayout) ((View) container.getParent()).findViewById(R.id.appbar);
        tabLayout = new t(h());
        tabLayout.setTabMode(0);
        // cambia o color do texto da tab
        tabLayout.a(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        // engade as tabs ao appbar
        appBarLayout.addView(tabLayout);
    }




    // crea a vista do fragmento
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragmento_paginado, container, false);
        // With a saved state, the layout is returned with no adapter and no tabs. appBarLayout
        // then stays null, and e() swallows the resulting exception.
        if (savedInstanceState == null) {
            setupTabLayout(container);
            // asociar viewpager q ten o fragmento paginador
            viewPager = (ViewPager) rootView.findViewById(R.id.pager);
            // crea a páxina de tabs completa
            setupViewPager(viewPager);
            // tabs
            tabLayout.setupWithViewPager(viewPager);
        }
        return rootView;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data){
        // Only forwards to the superclass.
        super.a(requestCode, resultCode, data);
    }
    // quita as tabs do appbar ao destruir a vista
    @Override
    public void e() {
        super.e();
        try {
            // If the view was never set up, appBarLayout is null; the exception is caught and
            // ignored.
            appBarLayout.removeView(tabLayout);
        } catch (Exception e) {

        }
    }
    // -----------------------------------------------------------
    public class TabsPagerAdapter extends q {

        /**
         * fragments and titles are parallel lists, and addFragment keeps the entry for each index
         * in step.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(o fm) {

            super(fm);
        }

        // fragmento da posición
        @Override
        public Fragment a(int position) {
            // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // número de páxinas
        @Override
        public int b() {
            // This is 2 with the pages added in setupViewPager.
            return fragments.size();
        }

        // título da tab
        @Override
        public CharSequence b(int position) {
            return titles.get(position);
        }
    }

}
