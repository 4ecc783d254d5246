/*
 * Receives the response text of an APIRequest on the UI thread: the body on success, or the
 * failure marker otherwise.
 */
package com.ralrivio.ac.makerealmoneyonline.ServerUtils;

public interface GetUserCallback
{
    void onSuccess(String result);
    void onFailed(String result);
}
