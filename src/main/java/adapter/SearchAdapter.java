/*
 * Backs the search box's suggestion dropdown. It keeps the full video list and a separately
 * filtered list that the dropdown shows. The Filter matches the typed text as a case-insensitive
 * substring of each display name, builds a fresh list and swaps it in through publishResults.
 * Until the first filtering, every video is offered.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.VideoItem;

/**
 * Suggestions of the search box: the videos whose name holds the typed text, ignoring case.
 */
public class SearchAdapter extends BaseAdapter implements Filterable {
    public List<VideoItem> items;
    private final List<VideoItem> allItems;
    private final LayoutInflater inflater;

    public SearchAdapter(Context context, List<VideoItem> videos) {
        this.inflater = LayoutInflater.from(context);
        this.allItems = videos;
        // The shown list is a copy, so filtering never changes allItems, which every search starts
        // from.
        this.items = new ArrayList<>(videos);
    }

    public List<VideoItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused. The platform's one-line dropdown layout has a TextView as
            // its root, which the cast below relies on.
            convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).displayName);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<VideoItem> found = new ArrayList<>();
                // Locale.ROOT keeps lower-casing independent of the device language. A null
                // constraint becomes "", which every non-null name contains, so it matches all
                // named videos.
                String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                for (VideoItem item : allItems) {
                    if (item.displayName != null && item.displayName.toLowerCase(Locale.ROOT).contains(typed)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list replaces the shown one by reference; the full list stays
                // untouched.
                items = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text written into the search box when a suggestion is picked.
                return ((VideoItem) resultValue).displayName;
            }
        };
    }
}
