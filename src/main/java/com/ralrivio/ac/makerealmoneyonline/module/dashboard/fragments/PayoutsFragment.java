/*
 * Shows a two-tab payouts screen. One pair of buttons switches between a payouts panel and a
 * history panel, and tapping the limit row opens a dialog that collects bank details and posts
 * them with Volley. Opening the history tab reads a stored string preference and hands it to a
 * background task that posts it to the history endpoint. The task's result is parsed on the UI
 * thread into arrayList, which bindMyData then gives to a fresh HistoryAdapter. ButterKnife binds
 * the views in onCreateView, so no bound field may be used before that runs.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.ralrivio.ac.makerealmoneyonline.HttpParse;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.common.datamodel.HistoryDataModel;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.DashboardActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayoutsFragment extends Fragment {

    @BindView(R.id.btnPayouts)
    Button btnPayouts;
    @BindView(R.id.btnHistory)
    Button btnHistory;
    @BindView(R.id.layoutPayouts)
    FrameLayout payoutContainer;
    @BindView(R.id.layoutHistory)
    LinearLayout historyContainer;
    @BindView(R.id.layout60Limit)
    LinearLayout layout60Limit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    HistoryAdapter adapter;
    /**
     * Shared by the history task and the adapter. bindMyData passes this same list to
     * HistoryAdapter, so clearing or refilling it changes what an attached adapter holds.
     */
    ArrayList<HistoryDataModel> arrayList = new ArrayList<>();

    /**
     * Reused for every history request. The task only puts UserId, so each call overwrites the
     * previous value under that key.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    /**
     * Holds the last raw history response, written on the worker thread. The task also returns it,
     * and onPostExecute uses that returned value.
     */
    String finalResult;
    /**
     * Stays null until the first bank form submit that passes every check, then is created once
     * and reused.
     */
    RequestQueue requestQueue;

    View layoutView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_payouts, container, false);
        ButterKnife.bind(this, layoutView);

        // View.setBackground exists from API 16 on, so older devices keep the layout's background
        // while the text and colour below still apply.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btnPayouts.setBackground(getResources().getDrawable(R.drawable.button_bg));
        }
        btnPayouts.setText("Payouts");
        btnPayouts.setTextColor(getResources().getColor(R.color.white));
        // Starts on the payouts tab, but only the history panel is hidden here. The payouts panel
        // and the history button keep their layout state until a tab is tapped.
        historyContainer.setVisibility(View.GONE);


        return layoutView;
    }

    private void fetchList(String userId) {


        // AsyncTask runs doInBackground on a worker thread, then runs onPostExecute on the UI
        // thread with its return value. This keeps the network call off the main thread while list
        // and RecyclerView updates happen on it.
        class UserHistoryClass extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);

                try {
                    // Cleared before parsing, so a failed parse or a non-success code still leaves
                    // the list emptied. Only the success branch rebuilds the adapter.
                    arrayList.clear();
                    JSONObject object = new JSONObject(httpResponseMsg);
                    Log.e("jordan reponce", object.toString());

                    // Only message_code 1000 counts as success. Example:
                    // {"message_code":"1000","data_text":[{"Point":"5","VideoTitle":"Intro"}]}
                    // yields one HistoryDataModel("Intro", "5"). Any other code leaves the list
                    // empty with no rebinding.
                    if (object.getString("message_code").equals("1000")) {
                        JSONArray array = object.getJSONArray("data_text");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String point = jsonObject.getString("Point");
                            String videoTitle = jsonObject.getString("VideoTitle");
                            // The constructor takes the title first and the points second, the
                            // reverse of the order they are read above.
                            arrayList.add(new HistoryDataModel(videoTitle, point));

                        }
                        bindMyData();


                    }
                } catch (JSONException e) {
                    // A missing key or a body that is not JSON lands here. The list keeps only the
                    // entries added before the failure, and no adapter is built.
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {


                // params[0] is the userId passed to execute in fetchList.
                hashMap.put("UserId", params[0]);

                // postRequest sends the map to the history endpoint, and its string result becomes
                // the argument of onPostExecute.
                finalResult = httpParse.postRequest(hashMap, ApiLink.API_USER_HISTORY);
                return finalResult;

            }
        }

        UserHistoryClass userHistoryClass = new UserHistoryClass();
        // Each call starts a new task, so tapping History twice runs two requests. Each one clears
        // and refills the same list when it finishes.
        userHistoryClass.execute(userId);
    }

    private void bindMyData() {
        // Builds a new adapter and layout manager on each successful fetch instead of notifying an
        // existing adapter. setHasFixedSize tells RecyclerView that content changes do not alter
        // its own size.
        adapter = new HistoryAdapter(arrayList, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);



    }

    @OnClick(R.id.btnPayouts)
    public void setBtnPayouts(View view) {
        // Switches the visuals to the payouts tab only and starts no request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btnPayouts.setBackground(getResources().getDrawable(R.drawable.button_bg));
        }
        btnPayouts.setText("Payouts");
        btnPayouts.setTextColor(getResources().getColor(R.color.white));
        btnHistory.setBackgroundColor(Color.WHITE);
        btnHistory.setText("History");
        btnHistory.setTextColor(getResources().getColor(R.color.black));
        historyContainer.setVisibility(View.GONE);
        payoutContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Mirror of setBtnPayouts. It also starts a new fetch on every tap, using the value stored
     * under CommonEnviornment.KEY_NAME.
     */
    @OnClick(R.id.btnHistory)
    public void setBtnHistory(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btnHistory.setBackground(getResources().getDrawable(R.drawable.button_bg));
        }
        btnHistory.setText("History");
        btnHistory.setTextColor(getResources().getColor(R.color.white));
        btnPayouts.setBackgroundColor(Color.WHITE);
        btnPayouts.setText("Payouts");
        btnPayouts.setTextColor(getResources().getColor(R.color.black));
        historyContainer.setVisibility(View.VISIBLE);
        payoutContainer.setVisibility(View.GONE);
        // The string stored under KEY_NAME is sent as the UserId form field. getPreferences
        // returns an Object, hence the cast.
        String userId = (String) CommonMethods.getPreferences(getContext(), CommonEnviornment.KEY_NAME, CommonEnviornment.PREFTYPE_STRING);
        fetchList(userId);
    }

    @OnClick(R.id.layout60Limit)
    public void layout60Limit(View view) {
        // Tapping the limit row is the only path that opens the bank details dialog.
        showDialog();
    }

    public void showDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        // Inflated with no parent because the dialog attaches the view through setView.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.aleart_dialog, null);

        dialogBuilder.setView(dialogView);
        // Not cancelable, so a back press or an outside tap does nothing. The dialog closes only
        // through Submit or Cancel.
        dialogBuilder.setCancelable(false);

        final AlertDialog alertDialog = dialogBuilder.create();

        final EditText edtBankName = dialogView.findViewById(R.id.edtBankName);
        final EditText edtAccountHName = dialogView.findViewById(R.id.edtAccountHolderName);
        final EditText edtAccountNumber = dialogView.findViewById(R.id.edtAccountNumber);
       final EditText edtIfscCode = dialogView.findViewById(R.id.edtAccountIfscCode);

        Button btnSubmit = dialogView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before any field is read. With no network, only a toast
                // is shown.
                if (CommonMethods.isNetworkAvailable(getActivity())) {

                    final String BankName = edtBankName.getText().toString().trim();
                    final String AccountHName = edtAccountHName.getText().toString().trim();
                    final String AccountNumber = edtAccountNumber.getText().toString().trim();
                    final String IfscCode = edtIfscCode.getText().toString().trim();

                    // Fields are trimmed, so input of only spaces counts as empty. The checks run
                    // in order, only the first empty field is reported, and no request is sent.
                    if (BankName.equals("")) {
                        Toast.makeText(getContext(), "Enter Bank Name", Toast.LENGTH_SHORT).show();
                    } else if (AccountHName.equals("")) {
                        Toast.makeText(getContext(), "Enter account holder name.", Toast.LENGTH_SHORT).show();
                    } else if (AccountNumber.equals("")) {
                        Toast.makeText(getContext(), "Enter your valid account number", Toast.LENGTH_SHORT).show();
                    } else if (IfscCode.equals("")) {
                        Toast.makeText(getContext(), "Enter your ifsc code.", Toast.LENGTH_SHORT).show();
                    } else {

                        // Volley delivers both callbacks on the main thread. The success callback
                        // never reads the body, so any response the server returns is handled as
                        // success.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiLink.API_PAY,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String ServerResponse) {
                                        // Relaunches the dashboard and finishes the current
                                        // activity, which also removes this fragment.
                                        startActivity(new Intent(getContext(), DashboardActivity.class));
                                        getActivity().finish();
                                        alertDialog.dismiss();

                                        Toast.makeText(getContext(), "Add your information.", Toast.LENGTH_SHORT).show();
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        // Shows the error's description to the user and logs it.
                                        // The dialog has already closed by then, so the typed
                                        // values are gone.
                                        Toast.makeText(getContext(), volleyError.toString(), Toast.LENGTH_LONG).show();
                                        Log.e("Log print", volleyError.toString());
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("BankName", BankName);
                                params.put("AccHolderName", AccountHName);
                                params.put("IFSCCode", IfscCode);
                                // The account number goes out under the key CustomerId. These four
                                // keys make up the POST form body.
                                params.put("CustomerId", AccountNumber);


                                //returning parameters; they hold the bank details, so only the URL is logged
                                Log.e("Url", ApiLink.API_PAY);
                                return params;
                            }
                        };
                        // One request queue serves every submit from this page.
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(getContext());
                        }
                        //adding the string request to request queue
                        requestQueue.add(stringRequest);


                    }

                } else {
                    Toast.makeText(getContext(), "!Oops Check your connection", Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, so each Submit tap closes the dialog, including after a
                // validation or connection toast.
                alertDialog.dismiss();

            }

        });
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and nothing typed is kept.
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

}
