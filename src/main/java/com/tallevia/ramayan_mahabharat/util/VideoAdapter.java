/*
 * Adapts a list of VideoItem to video_row views for a ListView and filters it by title. The Filter
 * scans the full list in performFiltering, and publishResults then swaps shownList and notifies
 * the view. The given list is held by reference, so items the caller adds to it appear once the
 * adapter is notified.
 */
package com.tallevia.ramayan_mahabharat.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.tallevia.ramayan_mahabharat.R;

import java.util.ArrayList;

/**
 * Rows of a series list. It shows the very list it is given, or the part of it whose titles
 * match the last search.
 */
public class VideoAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final ArrayList<VideoItem> videoList;
    /**
     * Starts as the very same object as videoList. A filter replaces it with a new list of
     * matches, or with videoList again.
     */
    private ArrayList<VideoItem> shownList;

    public VideoAdapter(Context context, ArrayList<VideoItem> videoList) {
        this.context = context;
        this.videoList = videoList;
        this.shownList = videoList;
    }

    @Override
    public int getCount() {
        return shownList.size();
    }

    @Override
    public Object getItem(int position) {
        return shownList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in shownList, so the same video gets a different id under a
        // different filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. New rows are inflated without attaching them, because ListView
        // attaches them itself.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.video_row, parent, false);
        VideoItem item = shownList.get(position);
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.txt_detail)).setText(item.getDetail());
        ((TextView) convertView.findViewById(R.id.txt_duration)).setText(item.duration);
        ((TextView) convertView.findViewById(R.id.txt_yid)).setText(item.videoId);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Matching ignores case. "SITA" becomes "sita" and matches the title "Sita
                // Swayamvar".
                String text = query.toString().toLowerCase();
                ArrayList<VideoItem> matches = new ArrayList<>();
                for (VideoItem item : videoList)
                    if (item.getTitle().toLowerCase().contains(text))
                        matches.add(item);
                // An empty query shows the given list itself again, so later additions appear.
                FilterResults results = new FilterResults();
                // The loop also runs for an empty query, and its matches are then thrown away.
                results.values = text.isEmpty() ? videoList : matches;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // performFiltering stores an ArrayList<VideoItem> in every case, which is what the
                // unchecked cast relies on.
                shownList = (ArrayList<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
