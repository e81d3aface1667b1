/*
 * Shows AppItem entries in a RecyclerView as cards, each with the item's name in a custom typeface
 * and a center-cropped Glide logo. createHolder inflates the card layout. ThirdViewHolder then
 * sizes the card to half the screen width, sets the font and wires a click. bindAppItem only fills
 * in the name and logo for each position. Clicking a card opens the item's link through a VIEW
 * intent, and a long toast is shown when no app handles it. AppListFragment feeds this adapter up
 * to four items per page in a two-column grid.
 */
package app.appstore.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.weltalin.app2019.maxvideoplayer.R;

import utils.FontUtils;

import data.AppItem;

import java.util.ArrayList;

public class ThirdSplashAdapter extends RecyclerView.Adapter {
    ArrayList<AppItem> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    View itemView;
    private int screenWidth;

    /**
     * The list is kept by reference, so the count and clicks follow later changes to the caller's
     * list.
     */
    public ThirdSplashAdapter(Context context, ArrayList<AppItem> edata) {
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
        ThirdViewHolder cryptoViewHolder = (ThirdViewHolder) holder;
        bindAppItem(cryptoViewHolder, position);
    }

    public void bindAppItem(ThirdViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());

        Glide.with(context).asBitmap().load(items.get(position).getLogo()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(holder.logo);
    }

    public ThirdViewHolder createHolder(ViewGroup parent, int viewType) {


        this.itemView = this.inflater.inflate(R.layout.ad_list_appstore_third_splash, parent, false);
        return new ThirdViewHolder(itemView);

    }

    class ThirdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView name;
        ImageView logo;
        CardView card;

        public ThirdViewHolder(View view) {
            super(view);
            // The width is read again for each new holder, so holders created after a
            // configuration change use the current display width.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            card = view.findViewById(R.id.cv_main);
            // Half the display width suits the two-column grid: a 1080-pixel screen gives
            // 540-pixel cards, and their height follows the content.
            card.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 2, FrameLayout.LayoutParams.WRAP_CONTENT));
            container = view.findViewById(R.id.cv_main2);
            name = view.findViewById(R.id.txtName);
            name.setTypeface(FontUtils.getTypeface(context));
            logo = view.findViewById(R.id.imgLogo);
            card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The position is looked up at click time, so the link belongs to whatever
                        // item this holder is bound to now.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(items.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
