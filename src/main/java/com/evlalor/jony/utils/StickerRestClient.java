/*
 * Sends GET requests through one shared static AsyncHttpClient, whose response handler receives
 * the result asynchronously. ResultCallBack declares a success and failure callback pair.
 */
package com.evlalor.jony.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class StickerRestClient {

  private static AsyncHttpClient client = new AsyncHttpClient();

  public static void get(String url, RequestParams params,
      AsyncHttpResponseHandler handler) {
    client.get(url, params, handler);
  }

  public interface ResultCallBack {
    void onSuccess(String result);

    void onFailure(String error);
  }

}
