/*
 * Runs one HTTP call off the main thread and hands the response text to a GetUserCallback. The
 * constructor stores the activity, verb, dialog message, address and callback. onPreExecute shows
 * a progress dialog. doInBackground dispatches on the verb to a GET or POST reader. onPostExecute
 * closes the dialog and routes the text to onFailed or onSuccess. Failures are signalled in the
 * text itself: any exception turns the result into the marker "Exception::", which onPostExecute
 * looks for.
 */
package com.ralrivio.ac.makerealmoneyonline.ServerUtils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class APIRequest extends AsyncTask<String, String, String>
{
    //region Class variables

    Activity context;
    /**
     * No constructor or method here assigns the title, so it stays null unless set from outside
     * the class.
     */
    String title;
    String message;
    APIMethod method;
    GetUserCallback userCallback;
    String link;

    //endregion


    public APIRequest(Activity context, APIMethod method, String message, String link, GetUserCallback userCallback)
    {
        this.message = message;
        this.link = link;
        this.userCallback = userCallback;
        this.context = context;
        this.method = method;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts: any dialog is hidden, then one
        // is shown with the stored title and message.
        CommonMethods.hideProgressDialog(context);
        CommonMethods.showProgressDialog(context, title, message);
    }

    @Override
    protected String doInBackground(String... strings)
    {
        // Stays empty for any verb other than GET or POST, such as PUT, REGISTRATION or DELETE, so
        // onSuccess then receives an empty string.
        String result = "";

        switch (method)
        {
            case GET:
                result = performGETOperation();
                break;

            case POST:
                result = performPOSTOperation();
                break;

            default:
                break;
        }

        return result;
    }

    private String performGETOperation()
    {
        String response = "";

        try
        {
            // Only spaces are encoded, so "a b" becomes "a%20b"; every other character is passed
            // through as it is.
            URL url = new URL(this.link.replaceAll(" ", "%20"));
            Log.d("API Request -->", url.toString());

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // 3000 * 60 = 180000 ms, a three-minute connect timeout; no read timeout is set.
            urlConnection.setConnectTimeout(3000 * 60);
            urlConnection.setRequestMethod("GET");

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bReader = new BufferedReader(new InputStreamReader(in));

            String temp = "";

            // Lines are joined without separators, so a two-line body "a" and "b" arrives as "ab".
            while ((temp = bReader.readLine()) != null)
            {
                response += temp;
            }

            Log.d("API Response -->", response);

        }
        catch (Exception e)
        {
            Log.d("API Response -->", e.toString());
            // Any failure, including an HTTP error status that makes getInputStream throw, yields
            // just this marker; the exception text is only logged.
            response = "Exception::";
        }

        return response;
    }

    private String performPOSTOperation()
    {
        String response = "";

        try
        {
            URL url = new URL(this.link.replaceAll(" ", "%20"));
            Log.d("API Request -->", url.toString());

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(3000 * 60);
            // Apart from the verb, this follows performGETOperation step for step, including the
            // timeout, the line joining and the failure marker.
            urlConnection.setRequestMethod("POST");

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bReader = new BufferedReader(new InputStreamReader(in));

            String temp = "";

            while ((temp = bReader.readLine()) != null)
            {
                response += temp;
            }

            Log.d("API Response -->", response);

        }
        catch (Exception e)
        {
            Log.d("API Response -->", e.toString());
            response = "Exception::";
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result)
    {
        try
        {
            super.onPostExecute(result);

            CommonMethods.hideProgressDialog(context);

            // contains rather than equals is used, so a successful body that happens to include
            // "Exception::" also goes to onFailed.
            if (result.contains("Exception::"))
                userCallback.onFailed(result);
            else
                userCallback.onSuccess(result);
        }
        catch (Exception e)
        {
            // Errors thrown inside the callbacks are caught and printed here, so they do not
            // escape this UI-thread method.
            e.printStackTrace();
        }
    }
}
