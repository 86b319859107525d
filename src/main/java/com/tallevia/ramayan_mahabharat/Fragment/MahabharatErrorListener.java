package com.tallevia.ramayan_mahabharat.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure nothing changes: the list stays empty and the progress bar stays visible.
 */
final class MahabharatErrorListener implements Response.ErrorListener {
    final MahabharatFragment fragment;

    MahabharatErrorListener(MahabharatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Request errors are ignored
    }
}
