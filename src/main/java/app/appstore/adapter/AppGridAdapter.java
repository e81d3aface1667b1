/*
 * Supplies a grid-style AdapterView with one cell per AppItem, showing the item's name and a logo
 * loaded by Glide. getView inflates a cell only when no recycled view is passed in. It then sizes
 * the cell to a third of the screen width and caches its child views in a ViewHolder kept as the
 * view's tag. A recycled cell skips those lookups and only gets new text and a new image.
 */
package app.appstore.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.weltalin.app2019.maxvideoplayer.R;

import data.AppItem;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {
    ArrayList<AppItem> items = new ArrayList<>();
    private LayoutInflater inflater = null;
    int screenWidth;
    private Activity activity;

    /**
     * The caller's list is kept by reference, so the count and the cells follow whatever that list
     * holds; it must not be null, since getCount reads its size.
     */
    public AppGridAdapter(Activity activity, ArrayList<AppItem> appStoreArraylist) {
        this.activity = activity;
        this.items = appStoreArraylist;
        inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.ad_list_appstore_back, parent, false);
            // Uses a third of the display width so three cells fit across; on a 1080-pixel screen
            // each cell is 360 pixels wide, and its height follows the content.
            view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.logo = (ImageView) view.findViewById(R.id.imgLogo);
            viewHolder.name = (TextView) view.findViewById(R.id.txtName);
            viewHolder.name.setSelected(true);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // The tag is set when the view is first inflated, so a view that came from this
            // adapter carries its ViewHolder.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.name.setText(items.get(position).getName());
        Glide.with(activity).load(items.get(position).getLogo()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(viewHolder.logo);
        System.gc();

        return view;
    }

    static class ViewHolder {
        TextView name;
        ImageView logo;
    }
}
