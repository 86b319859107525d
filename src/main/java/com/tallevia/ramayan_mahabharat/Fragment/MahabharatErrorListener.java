package com.tallevia.ramayan_mahabharat.Fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure the list stays empty, the progress bar is hidden and a message says so.
 */
final class MahabharatErrorListener implements Response.ErrorListener {
    final MahabharatFragment fragment;

    MahabharatErrorListener(MahabharatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.progressBar.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
    }
}
