/*
 * Builds VideoItem objects from the Ramayan endpoint's JSON array, appends them to the fragment's
 * videoList, then refreshes the list and hides the progress bar. Each element needs vd_id, vId,
 * vTitle, vDetail and vDur.
 */
package com.tallevia.ramayan_mahabharat.Fragment;

import android.view.View;

import com.android.volley.Response;
import com.tallevia.ramayan_mahabharat.util.VideoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RamayanVideoListener implements Response.Listener<JSONArray> {
    final RamayanFragment fragment;

    RamayanVideoListener(RamayanFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(JSONArray response) {
        for (int k = 0; k < response.length(); k++) {
            // An element lacking any key throws JSONException and is logged and skipped, and the
            // rest still load.
            try {
                JSONObject jsonObject = response.getJSONObject(k);
                VideoItem item = new VideoItem();

                item.vdId = jsonObject.getString("vd_id");
                item.videoId = jsonObject.getString("vId");
                item.setTitle(jsonObject.getString("vTitle"));
                item.setDetail(jsonObject.getString("vDetail"));
                item.duration = jsonObject.getString("vDur");
                fragment.videoList.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Notifying once after the loop redraws all rows; an empty array still hides the progress
        // bar.
        fragment.adapter.notifyDataSetChanged();
        fragment.progressBar.setVisibility(View.GONE);
    }
}
