/*
 * Shows one page of the shared app list from FontUtils as a two-column vertical grid of
 * ThirdSplashAdapter cards. The page number travels in the fragment's arguments, and onCreateView
 * turns it into a window of four consecutive list entries.
 */
package app.appstore.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appstore.adapter.ThirdSplashAdapter;

import com.weltalin.app2019.maxvideoplayer.R;

import utils.FontUtils;

import data.AppItem;

import java.util.ArrayList;

public class AppListFragment extends Fragment {
    private ArrayList<AppItem> items = new ArrayList<>();
    private ThirdSplashAdapter adapter;
    private RecyclerView recycler;

    /** The system makes the fragment again with this one; the page comes back in its arguments. */
    public AppListFragment() {
    }

    @SuppressLint("ValidFragment")
    public AppListFragment(int page) {
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.activity_fragment1, container, false);
        recycler = itemView.findViewById(R.id.rvApplist);
        recycler.setHasFixedSize(true);
        // Two spans, orientation 1 (vertical), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, 1, false);
        recycler.setLayoutManager(gridLayoutManager);

        // Pages count from 1 and page p starts at index 4p - 4: page 1 covers entries 0 to 3, page
        // 2 covers entries 4 to 7.
        int n = (getArguments().getInt("page") * 4) - 4;
        // onCreateView runs again when the view is recreated, so clearing first prevents a second
        // copy of the entries.
        items.clear();
        for (int i = 0; i < 4; i++) {
            try {
                items.add(FontUtils.apps.get(n));
            } catch (Exception ex) { }

            n++;
        }


        adapter = new ThirdSplashAdapter(getContext(), items);
        recycler.setAdapter(adapter);

        return itemView;
    }

    @Override
    public String toString() {
        // The pager uses toString as the page title, so these pages get empty titles.
        return "";
    }
}
