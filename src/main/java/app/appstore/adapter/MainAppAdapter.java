/*
 * Binds a list of AppItem entries to a RecyclerView, one row per item with its name and a
 * center-cropped logo loaded by Glide. onCreateViewHolder inflates the row through createHolder.
 * The resulting MainViewHolder finds the child views once and wires a click on the row container.
 * onBindViewHolder then fills the text and image for each position. A click opens the item's link
 * with a VIEW intent; if no app can handle it, a long toast is shown instead.
 */
package app.appstore.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.weltalin.app2019.maxvideoplayer.R;

import data.AppItem;

import java.util.ArrayList;

public class MainAppAdapter extends RecyclerView.Adapter {
    ArrayList<AppItem> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    View itemView;

    /**
     * The list is kept by reference, so the item count and clicks read whatever the caller's list
     * holds at that moment.
     */
    public MainAppAdapter(Context context, ArrayList<AppItem> edata) {
        this.context = context;
        this.items = edata;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder cryptoViewHolder = (MainViewHolder) holder;
        bindAppItem(cryptoViewHolder, position);
    }

    public void bindAppItem(MainViewHolder holder, int position) {

        holder.name.setText(items.get(position).getName());
        // Glide replaces any earlier load aimed at the same ImageView, so a recycled holder does
        // not keep the previous item's logo; the launcher icon shows until the new bitmap arrives.
        Glide.with(context).asBitmap().load(items.get(position).getLogo()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(holder.logo);
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {


        this.itemView = this.inflater.inflate(R.layout.ad_list_appstore_main, parent, false);
        return new MainViewHolder(itemView);

    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo;
        RelativeLayout container;

        public MainViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            name.setSelected(true);
            logo = itemView.findViewById(R.id.imgLogo);

            container = itemView.findViewById(R.id.rl_explore_app_single_main);
            container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The position is read when the click happens, not captured at bind time,
                        // so the link matches the item this recycled holder shows now.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(items.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
