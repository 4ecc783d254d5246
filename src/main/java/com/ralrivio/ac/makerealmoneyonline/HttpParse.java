/*
 * Encodes the map as a UTF-8 form body, posts it to the link and reads the reply into one string.
 * Connect and read each time out after 15 seconds. Any exception on the way is logged under the
 * "API Response -->" tag, and the call returns whatever had been read by then.
 */
package com.ralrivio.ac.makerealmoneyonline;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to a link and hands back the reply body. A failed call gives an empty
 * string, never null.
 */
public class HttpParse
{
    public String postRequest(HashMap<String, String> data, String link)
    {
        String response = "";

        try
        {
            StringBuilder body = new StringBuilder();
            // Pairs come in the HashMap's iteration order, which is not fixed, and each key and
            // value is URL-encoded; for example {"a":"x y"} becomes "a=x+y".
            for (Map.Entry<String, String> entry : data.entrySet())
            {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }

            // A malformed link throws here, lands in the catch and leaves the empty string.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(link).openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream out = urlConnection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            // getInputStream throws for an error status such as 404, so such a reply also ends in
            // the catch and gives back the empty string.
            BufferedReader bReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            String temp;
            // Line breaks are dropped as lines are joined, so a reply "a\nb" comes back as "ab".
            while ((temp = bReader.readLine()) != null)
            {
                response += temp;
            }
            bReader.close();
        }
        catch (Exception e)
        {
            Log.d("API Response -->", e.toString());
        }

        return response;
    }
}
