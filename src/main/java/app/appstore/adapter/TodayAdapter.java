/*
 * Binds AppItem entries to a RecyclerView as rows built from the today layout, each with the
 * item's name and a center-cropped logo loaded by Glide. createHolder inflates a row, and
 * TodayViewHolder finds its views once and wires a click on the row container. bindAppItem refills
 * the name and logo per position. Tapping a row opens the item's link with a VIEW intent; when no
 * app can take it, a long toast is shown instead.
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

public class TodayAdapter extends RecyclerView.Adapter {
    ArrayList<AppItem> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    View itemView;

    /**
     * The caller's list is stored by reference, so its later contents decide the count and click
     * targets.
     */
    public TodayAdapter(Context context, ArrayList<AppItem> edata) {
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
        TodayViewHolder cryptoViewHolder = (TodayViewHolder) holder;
        bindAppItem(cryptoViewHolder, position);
    }

    public void bindAppItem(TodayViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());

        // Loading into the same ImageView replaces the holder's previous request, so recycled rows
        // do not keep an old logo; the launcher icon fills the gap.
        Glide.with(context).asBitmap().load(items.get(position).getLogo()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(holder.logo);
    }

    public TodayViewHolder createHolder(ViewGroup parent, int viewType) {


        this.itemView = this.inflater.inflate(R.layout.ad_list_appstore_today, parent, false);
        return new TodayViewHolder(itemView);

    }

    class TodayViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo;
        RelativeLayout container;

        public TodayViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            // A TextView has to be selected before a marquee ellipsize, if the layout sets one,
            // will scroll a long name.
            name.setSelected(true);
            logo = itemView.findViewById(R.id.imgLogo);

            container = itemView.findViewById(R.id.rl_explore_app_single_main);
            container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // getAdapterPosition is taken at click time, so the intent uses the link
                        // of the item currently bound to this holder.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(items.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
