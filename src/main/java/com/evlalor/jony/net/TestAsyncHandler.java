/*
 * Adapts an async-http response handler to StickerRestClient.ResultCallBack, giving the body as
 * text on success and a short message on failure.
 */
package com.evlalor.jony.net;

import com.evlalor.jony.utils.StickerRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 把请求结果以文本交给ResultCallBack
 */
public class TestAsyncHandler extends AsyncHttpResponseHandler {
    private StickerRestClient.ResultCallBack callBack;

    public TestAsyncHandler(StickerRestClient.ResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body arrives as null; otherwise the bytes are decoded with the platform's default
        // charset.
        callBack.onSuccess(responseBody == null ? null : new String(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Without a Throwable the status code is sent as text, e.g. 500 becomes "500".
        callBack.onFailure(error == null ? String.valueOf(statusCode) : error.toString());
    }
}
