/*
 * Turns a list of AudioTrack into RecyclerView rows that show each track's display name and
 * artist. The list is held by reference and is replaced or emptied through setSongs and clear. A
 * tap on a row goes to the listener given to setOnSongClickListener, with the row's track and its
 * adapter position.
 */
package com.dorredor.volumebooster.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.volumebooster.R;

import java.util.List;

import unnamed.AudioTrack;

/**
 * The visualizer tab's song list: one row per track with its name and artist.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    private final Context context;
    /**
     * This is the caller's own list, not a copy, so clear() and the rows both work on it.
     */
    private List<AudioTrack> songs;
    private OnSongClickListener onSongClickListener;

    public SongAdapter(Context context, List<AudioTrack> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setSongs(List<AudioTrack> songs) {
        this.songs = songs;
        // notifyDataSetChanged rebinds every visible row, since the new list may differ at any
        // position.
        notifyDataSetChanged();
    }

    public void clear() {
        // This empties the shared list itself, so the caller's list is emptied as well as the
        // display.
        songs.clear();
        notifyDataSetChanged();
    }

    public void setOnSongClickListener(OnSongClickListener onSongClickListener) {
        this.onSongClickListener = onSongClickListener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        AudioTrack track = songs.get(position);
        holder.textSongName.setText(track.getDisplayName());
        holder.textSongArtist.setText(track.getArtist());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface OnSongClickListener {
        void onSongClick(View view, AudioTrack audioTrack, int position);
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        TextView textSongName;
        TextView textSongArtist;

        SongViewHolder(View itemView) {
            super(itemView);
            textSongName = itemView.findViewById(R.id.text_song_name);
            textSongArtist = itemView.findViewById(R.id.text_song_artist);
            // The listener is set once per holder. The row index is looked up at click time
            // because a recycled holder shows different tracks over its life.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    onSongClickListener.onSongClick(view, songs.get(position), position);
                }
            });
        }
    }
}
