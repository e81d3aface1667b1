package app.appstore.fragment;

import androidx.fragment.app.d_2;
import androidx.fragment.app.h_2;
import androidx.fragment.app.l_2;

import java.util.ArrayList;

/**
 * Pager that shows fragments in the order they were added.
 */
public class AppPagerAdapter extends l_2 {
    ArrayList<d_2> fragments = new ArrayList<>();

    public AppPagerAdapter(h_2 childFragmentManager) {
        super(childFragmentManager);

    }

    @Override
    public d_2 a(int position) {
        return this.fragments.get(position);
    }

    public void addFragment(d_2 fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        // The page title comes from the fragment's toString().
        return fragments.get(position).toString().toString();
    }

}
