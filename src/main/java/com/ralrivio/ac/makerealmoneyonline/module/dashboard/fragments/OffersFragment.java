/*
 * Loads a list of videos from the server into a RecyclerView and opens the tapped one in
 * VideoPlayerActivity. onCreateView checks connectivity first and starts fetchList only when a
 * network is available. fetchList's AsyncTask posts fixed parameters, parses the JSON reply into
 * arrayList and calls bindMyData to attach the adapter. Taps are resolved by position against
 * arrayList, the same list the adapter was built over. Opening a video here posts no points.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.ac.makerealmoneyonline.HttpParse;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;
import com.ralrivio.ac.makerealmoneyonline.VideoPlayerActivity;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.common.RecyclerItemClickListener;
import com.ralrivio.ac.makerealmoneyonline.common.datamodel.MaindataModel;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.ListviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersFragment extends Fragment {
    /**
     * The one list that backs the adapter and the tap handler; it is cleared and refilled on each
     * fetch.
     */
    List<MaindataModel> arrayList = new ArrayList<>();
    ListviewAdapter adapter;
    /**
     * Request parameters reused by each fetch; both keys are overwritten before every post.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Assigned in onPreExecute and dismissed in onPostExecute of the same fetch.
     */
    ProgressDialog progressDialog;
    HttpParse httpParse = new HttpParse();
    String finalResult;
    View layoutView;
    Context context;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ProgressDialog pDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_offors, container, false);
        ButterKnife.bind(this, layoutView);
        pDialog = new ProgressDialog(getActivity());
        // With no network, no request is made and no adapter is set, so the list stays empty until
        // the view is created again.
        if(CommonMethods.isNetworkAvailable(getActivity())){

            fetchList("5","tipsterit");

        }
        else {
            Toast.makeText(getActivity(), "!Oops Check your connection.",
                    Toast.LENGTH_SHORT).show();
        }

        // The tap listener is attached whether or not a fetch started, and it only fires on rows
        // the adapter has shown.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes arrayList directly, which matches the rows because
                // bindMyData built the adapter over this list.
                MaindataModel product = arrayList.get(position);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The item's url is appended to a fixed base address and handed to the player
                // under the "url" extra.
                bundle.putString("url","http://app.example/webservice"+product.getUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        return layoutView;
    }

    /**
     * doInBackground posts the two values off the main thread, and onPostExecute parses the reply
     * and rebuilds the list on the main thread.
     */
    private void fetchList(final String userId, final String referenceId) {
        class VideoListClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog is indeterminate and cancelable, and it is shown before the
                // background request begins.
                progressDialog = ProgressDialog.show(getContext(), "Loading Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);

                progressDialog.dismiss();
                try {
                    // Clearing before parsing means an error or a non-success code leaves an empty
                    // list rather than stale rows.
                    arrayList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = new JSONObject(httpResponseMsg);
                    String message_code = jsonObject.getString("message_code");
                    // Any code other than "1000" skips both the parsing and bindMyData.
                    if(message_code.equals("1000")){
                        JSONArray jsonArray = jsonObject.getJSONArray("data_text");
                        // Each element needs VideoTitle, VideoUrl, PosterImg and VideoId. A
                        // missing key throws, keeps only the earlier rows in arrayList and skips
                        // bindMyData.
                        for (int i =0;i<jsonArray.length();i++){
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            String Title = jsonobject.getString("VideoTitle");
                            String url = jsonobject.getString("VideoUrl");
                            String img = jsonobject.getString("PosterImg");
                            String VideoId = jsonobject.getString("VideoId");
                            arrayList.add(new MaindataModel(Title,url,img,VideoId));
                        }
                        bindMyData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                hashMap.put("UserId", params[0]);
                hashMap.put("RefrenceId", params[1]);
                // The reply is stored in finalResult and also returned to onPostExecute.
                finalResult = httpParse.postRequest(hashMap, ApiLink.API_VIDEOLIST);
                return finalResult;
            }
        }
        VideoListClass videoListClass = new VideoListClass();
        videoListClass.execute(userId,referenceId);
    }

    /**
     * Runs after every successful fetch, replacing the adapter and layout manager; the fixed-size
     * flag tells the RecyclerView that item changes do not resize it.
     */
    private void bindMyData() {
        adapter = new ListviewAdapter(arrayList, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
