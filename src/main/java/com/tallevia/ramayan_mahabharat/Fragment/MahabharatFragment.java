/*
 * Lists Mahabharat videos. When the view is created and a network is available, it fetches a JSON
 * array through Volley. MahabharatVideoListener then fills videoList, which VideoAdapter shows, or
 * MahabharatErrorListener hides the progress bar and shows a message. Tapping a row reads the id,
 * detail and title from that row's text views and opens ActivityVideoDsc with the title
 * "Mahabharat", which selects the Mahabharat bookmark slot. The search action passes each query to
 * the adapter's filter. The fields are package-private for the listener classes.
 */
package com.tallevia.ramayan_mahabharat.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.tallevia.ramayan_mahabharat.ActivityVideoDsc;
import com.tallevia.ramayan_mahabharat.R;
import com.tallevia.ramayan_mahabharat.util.NetworkUtil;
import com.tallevia.ramayan_mahabharat.util.VideoAdapter;
import com.tallevia.ramayan_mahabharat.util.VideoItem;

import java.util.ArrayList;

public class MahabharatFragment extends Fragment {
    ProgressBar progressBar;
    ListView listView;
    VideoAdapter adapter;
    /**
     * Shared with the adapter, so additions made by the listener appear after
     * notifyDataSetChanged.
     */
    ArrayList<VideoItem> videoList;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        listView = view.findViewById(R.id.listView);
        progressBar = view.findViewById(R.id.progressBar);

        // Recreated with each view, so returning to this fragment starts from an empty list and
        // fetches again.
        videoList = new ArrayList<>();
        adapter = new VideoAdapter(getActivity(), videoList);
        listView.setAdapter(adapter);

        // Offline, nothing is requested, the list stays empty and requestQueue remains null for
        // onDestroyView's check.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            JsonArrayRequest arrReq = new JsonArrayRequest(
                    "http://video-api.example/Mahabharat/mahabharat-video-api.php?cat_id=15",
                    new MahabharatVideoListener(MahabharatFragment.this),
                    new MahabharatErrorListener(MahabharatFragment.this));

            // Each view creation builds its own queue, which onDestroyView stops.
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(arrReq);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the tapped row's own text views requires the row layout to have txt_yid,
                // txt_detail and txt_title.
                TextView txtVideoId, txtDetail, txtTitle;

                txtVideoId = view.findViewById(R.id.txt_yid);
                txtDetail = view.findViewById(R.id.txt_detail);
                txtTitle = view.findViewById(R.id.txt_title);

                Intent intent = new Intent(getActivity(), ActivityVideoDsc.class);
                // This must equal the "Mahabharat" title that ActivityVideoDsc checks for this
                // series' bookmark.
                intent.putExtra("title_Toolbar", "Mahabharat");
                intent.putExtra("yt_id", txtVideoId.getText().toString());
                intent.putExtra("yt_detail", txtDetail.getText().toString());
                intent.putExtra("yt_title", txtTitle.getText().toString());
                startActivity(intent);
            }
        });
        // Needed so the fragment's onCreateOptionsMenu runs and the search action is added.
        setHasOptionsMenu(true);

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.findvd_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        // The cast requires the menu's search item to use the androidx SearchView as its action
        // view.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                adapter.getFilter().filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs on each text change as well as on submit, so clearing the query
                // shows all rows again through the adapter's filter.
                adapter.getFilter().filter(s);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on resume without fetching the data again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue's threads end with the view that started them.
        if (requestQueue != null)
            requestQueue.stop();
    }
}
