/*
 * Shows trailers as rows of poster image and title, and opens the player when one is tapped. Each
 * holder sets its click handler once, when it is created. It keeps the last trailer passed to bind
 * in a field, so a recycled holder launches the trailer it currently shows.
 */
package com.quadarix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.model.video.TrailerFiles;
import com.quadarix.model.video.VideoFile;
import com.quadarix.player.PlayerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TrailerItemAdapter extends RecyclerView.Adapter<TrailerItemAdapter.TrailerHolder> {

    private Activity activity;
    private TrailerFiles[] trailers;

    public TrailerItemAdapter(Activity activity, TrailerFiles[] trailers) {
        this.activity = activity;
        this.trailers = trailers;
    }

    @Override
    public TrailerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrailerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer, parent, false));
    }

    @Override
    public void onBindViewHolder(TrailerHolder holder, int position) {
        holder.bind(trailers[position]);
    }

    @Override
    public int getItemCount() {
        // A null array counts as no rows.
        return trailers != null ? trailers.length : 0;
    }

    public class TrailerHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.poster_img)
        ImageView posterImg;
        @Bind(R.id.poster_title)
        TextView posterTitle;

        private TrailerFiles trailer;

        public TrailerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source extra is a list of VideoFile, so the single trailer is wrapped in
                    // a one-element ArrayList. This only compiles because TrailerFiles is a
                    // VideoFile. The ArrayList goes in through putExtra's Serializable overload.
                    ArrayList<VideoFile> videoFiles = new ArrayList<>();
                    videoFiles.add(trailer);
                    Intent intent = new Intent(activity, PlayerActivity.class);
                    intent.putExtra("VIDEO_SOURCE_EXTRA", videoFiles);
                    intent.putExtra("VIDEO_TITLE_EXTRA", trailer.getTitle());
                    // The player is started from the activity handed to the adapter, not from the
                    // view's context.
                    activity.startActivity(intent);
                }
            });
        }

        public void bind(TrailerFiles trailer) {
            this.trailer = trailer;
            ImageLoader.getInstance().displayImage(trailer.getImgUrl(), posterImg);
            posterTitle.setText(trailer.getTitle());
        }
    }
}
