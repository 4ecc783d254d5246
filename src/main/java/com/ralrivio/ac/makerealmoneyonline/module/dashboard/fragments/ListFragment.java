/*
 * Shows a list of videos fetched from the server, and each video tap opens VideoPlayerActivity and
 * records points for that video. When the view is created, fetchList starts an AsyncTask that
 * posts fixed request values, parses the JSON reply into arrayList and then calls bindMyData to
 * attach a fresh adapter to the RecyclerView. Item taps read arrayList by position, so they depend
 * on the adapter being built over that same list. postHistory sends the points through a Volley
 * queue that is created on first use, then stores the returned total in preferences. The two
 * buttons swap their colour styles, and only the video button reloads and shows the list.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.Marker;
import com.ralrivio.ac.makerealmoneyonline.HttpParse;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;
import com.ralrivio.ac.makerealmoneyonline.VideoPlayerActivity;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.common.RecyclerItemClickListener;
import com.ralrivio.ac.makerealmoneyonline.common.datamodel.MaindataModel;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.ListviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ListFragment  extends Fragment {
    /**
     * This one list instance backs both the adapter and the tap handler, and each fetch clears and
     * refills it.
     */
    List<MaindataModel> arrayList = new ArrayList<>();
    ListviewAdapter adapter;
    /**
     * Request parameters reused by every fetch; both keys are overwritten on each run.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Assigned in fetchList's onPreExecute, dismissed when that fetch finishes, and also dismissed
     * by postHistory's error handler.
     */
    ProgressDialog progressDialog;
    HttpParse httpParse = new HttpParse();
    String finalResult;
    View layoutView;
    String finaPoints;
    /**
     * Built on the first postHistory call and reused afterwards, so all points requests share one
     * queue.
     */
    RequestQueue requestQueue;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnVideo)
    Button btnVideo;
    @BindView(R.id.btnMap)
    Button btnMap;

    @OnClick(R.id.btnMap)
    public void btnMap(View view){
        // Marks this button as selected with a white background and black text, gives the video
        // button the red style and hides the list, without loading anything.
        btnMap.setBackgroundColor(Color.WHITE);
        btnMap.setTextColor(Color.BLACK);
        btnVideo.setBackgroundColor(Color.RED);
        btnVideo.setTextColor(Color.WHITE);
        recyclerView.setVisibility(View.GONE);

    }
    @OnClick(R.id.btnVideo)
    public void btnVideo(View view){
        btnVideo.setBackgroundColor(Color.WHITE);
        btnVideo.setTextColor(Color.BLACK);
        btnMap.setBackgroundColor(Color.RED);
        btnMap.setTextColor(Color.WHITE);
        recyclerView.setVisibility(View.VISIBLE);
        // Every tap reloads from the server; arrayList is cleared before it is refilled, so
        // repeated taps do not duplicate rows.
        fetchList("5", "tipsterit");


    }





    public Marker myCenterMarker;

    private ProgressDialog pDialog;
    String userId;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_offors, container, false);
        ButterKnife.bind(this, layoutView);


        pDialog = new ProgressDialog(getActivity());
        // The fetch posts fixed values and does not depend on userId, so it can start before
        // userId is read below.
        fetchList("5", "tipsterit");


        // Read from preferences under KEY_NAME and later sent as UserId with each points post; the
        // cast requires the stored value to be a String.
        userId = (String) CommonMethods.getPreferences(getContext(), CommonEnviornment.KEY_NAME, CommonEnviornment.PREFTYPE_STRING);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes arrayList directly, which holds because bindMyData built
                // the adapter over this same list.
                MaindataModel product = arrayList.get(position);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The item's url is appended to a fixed base address and passed to the player
                // under the "url" extra.
                bundle.putString("url", "http://app.example/webservice" + product.getUrl());
                intent.putExtras(bundle);
                startActivity(intent);
                // Sent after the player is started, with a fixed value of "2"; Volley runs it
                // asynchronously, so opening the video does not wait for it.
                postHistory(userId, product.getVideoId(), "2");

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        return layoutView;
    }

    /**
     * Posts UserId, VideoId and Points as form parameters to API_POINTS. On a parseable reply, the
     * integer in data_text (for example 12) overwrites the total stored under POINTS.
     */
    private void postHistory(final String UserId, final String VideoId, final String Points) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiLink.API_POINTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        Log.e("my points", ServerResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            String message_code = jsonObject.getString("message_code");

                            // getInt throws if data_text is missing or not numeric, and the catch
                            // then leaves the stored points unchanged.
                            int finalResult = jsonObject.getInt("data_text");

                            Log.e("my final result", String.valueOf(finalResult));
                            CommonMethods.saveIntPreferences(getContext(), CommonEnviornment.POINTS, finalResult);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), volleyError.toString(), Toast.LENGTH_LONG).show();
                        Log.e("Log print", volleyError.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", UserId);
                params.put("VideoId", VideoId);
                params.put("Points", Points);
                Log.e("Url", ApiLink.API_POINTS + params);

                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        //Adding request to request queue
        requestQueue.add(stringRequest);

    }

    /**
     * doInBackground sends the request off the main thread, and onPostExecute parses the reply and
     * rebuilds the list on the main thread.
     */
    private void fetchList(final String userId, final String referenceId) {
        class VideoListClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog is indeterminate and cancelable, and it is shown on the main thread
                // before the request starts.
                progressDialog = ProgressDialog.show(getContext(), "Loading Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);

                progressDialog.dismiss();
                try {
                    // Clearing and notifying before parsing means a failed or rejected reply
                    // leaves an empty list rather than the previous items.
                    arrayList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = new JSONObject(httpResponseMsg);
                    Log.e("jdoe reponce", jsonObject.toString());
                    String message_code = jsonObject.getString("message_code");
                    // Only "1000" counts as success; any other code keeps the list empty and skips
                    // bindMyData.
                    if (message_code.equals("1000")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data_text");
                        // Each element needs all four keys. A missing key throws, which ends the
                        // loop with only the earlier rows in arrayList and skips bindMyData.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            String Title = jsonobject.getString("VideoTitle");
                            String url = jsonobject.getString("VideoUrl");
                            String img = jsonobject.getString("PosterImg");
                            String VideoId = jsonobject.getString("VideoId");
                            arrayList.add(new MaindataModel(Title, url, img, VideoId));
                        }
                        bindMyData();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                // These exact key names go into the shared map from the background thread before
                // the post.
                hashMap.put("UserId", params[0]);
                hashMap.put("RefrenceId", params[1]);
                // The reply is kept in the finalResult field and also returned for onPostExecute.
                finalResult = httpParse.postRequest(hashMap, ApiLink.API_VIDEOLIST);
                return finalResult;
            }
        }
        VideoListClass videoListClass = new VideoListClass();
        videoListClass.execute(userId, referenceId);
    }

    /**
     * Creates a new adapter over arrayList and a new linear layout manager on every successful
     * fetch. setHasFixedSize tells the RecyclerView that changes to its items do not change its
     * own size.
     */
    private void bindMyData() {
        adapter = new ListviewAdapter(arrayList, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
