/*
 * Binds a list of other apps into a RecyclerView and sizes every item from values passed to the
 * constructor. Each icon is loaded from a file under AppHelper's image directory when that file
 * exists, and from a bundled drawable otherwise. A tap builds an ACTION_VIEW intent whose URI is
 * the rate_us_link string followed by the app's package, and the adapter starts it from its own
 * context.
 */
package com.BrabeRel.AlbumSongsLyrics.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BrabeRel.AlbumSongsLyrics.R;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppHelper;

import java.io.File;
import java.util.ArrayList;

import app.lyrics.core.models.MoreAppItem;

/**
 * Grid of other apps: icon (from the image directory when its file exists) and name. A tap opens
 * the app's store page. In a dialog each item is exactly itemWidth x itemHeight, because the dialog
 * wraps its content; on a full screen the item fills its grid cell's width and is itemHeight tall.
 */
public class MoreAppRvAdapter extends RecyclerView.Adapter<MoreAppRvAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MoreAppItem> apps;
    private final boolean inDialog;
    private final int itemWidth;
    private final int itemHeight;
    /**
     * Created once per adapter and used only to locate the directory that holds the icon files.
     */
    private final AppHelper appHelper;

    public MoreAppRvAdapter(Context context, ArrayList<MoreAppItem> apps, boolean inDialog, int itemWidth, int itemHeight) {
        this.context = context;
        this.apps = apps;
        this.inDialog = inDialog;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.appHelper = new AppHelper(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_more_app, parent, false);
        // Inflating against the parent gives the view RecyclerView layout params, so they exist
        // here and can be changed in place before the holder is built.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = inDialog ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is fixed in both branches, so items stay the same height whether the width is
        // fixed or fills the cell.
        lp.height = itemHeight;
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MoreAppItem item = apps.get(position);
        holder.name.setText(item.getAppName());
        String iconName = item.getIconFileName();
        // A null file name skips the file lookup and goes straight to the default icon; a name
        // whose file is missing also falls back.
        File icon = iconName == null ? null : new File(appHelper.getImageDirectory(), iconName);
        if (icon != null && icon.exists()) {
            holder.icon.setImageURI(Uri.fromFile(icon));
        } else {
            // The fallback is set explicitly because a recycled holder may still show the previous
            // item's icon.
            holder.icon.setImageResource(R.drawable.ic_app);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(context.getString(R.string.rate_us_link) + item.getAppPackage()));
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // otherwise startActivity throws.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return apps == null ? 0 : apps.size();
    }
}
