package com.ixvitix.bzbw.app.net;

import android.content.Context;

import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.net.URI;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

/**
 * Request callback: onSuccess(body) for an HTTP 200 reply, onFail(status, text) for any other
 * status or a network failure, both on the thread that built it (the main thread). The loading
 * dialog it was given is dismissed just before either runs.
 * It implements loopj's handler interface itself, handing the work to a handler it holds, so
 * sendStartMessage() stays overridable. Anonymous subclasses call their outer class's methods and
 * fields unqualified, so everything here besides the loopj interface is private.
 */
public class DefaultAsyncCallback implements ResponseHandlerInterface {
	private final LoadingDialog cbDialog;
	private final TextHttpResponseHandler cbHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int status, Header[] headers, String body) {
			cbDismiss();
			if (status == 200) {
				DefaultAsyncCallback.this.onSuccess(body);
			} else {
				DefaultAsyncCallback.this.onFail(status, body);
			}
		}

		@Override
		public void onFailure(int status, Header[] headers, String body, Throwable error) {
			cbDismiss();
			DefaultAsyncCallback.this.onFail(status, body != null ? body : String.valueOf(error));
		}
	};

	public DefaultAsyncCallback(Context context) {
		this(context, null);
	}

	public DefaultAsyncCallback(Context context, LoadingDialog dialog) {
		cbDialog = dialog;
	}

	public void onSuccess(String body) {
	}

	public void onFail(int code, String msg) {
		OurSystem.out("---------请求失败：" + code + " " + msg);
	}

	private void cbDismiss() {
		if (cbDialog != null && cbDialog.isShowing()) {
			cbDialog.dismiss();
		}
	}

	@Override
	public void sendStartMessage() {
		cbHandler.sendStartMessage();
	}

	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
		cbHandler.sendResponseMessage(response);
	}

	@Override
	public void sendFinishMessage() {
		cbHandler.sendFinishMessage();
	}

	@Override
	public void sendProgressMessage(long written, long total) {
		cbHandler.sendProgressMessage(written, total);
	}

	@Override
	public void sendCancelMessage() {
		cbHandler.sendCancelMessage();
	}

	@Override
	public void sendSuccessMessage(int status, Header[] headers, byte[] body) {
		cbHandler.sendSuccessMessage(status, headers, body);
	}

	@Override
	public void sendFailureMessage(int status, Header[] headers, byte[] body, Throwable error) {
		cbHandler.sendFailureMessage(status, headers, body, error);
	}

	@Override
	public void sendRetryMessage(int retry) {
		cbHandler.sendRetryMessage(retry);
	}

	@Override
	public URI getRequestURI() {
		return cbHandler.getRequestURI();
	}

	@Override
	public void setRequestURI(URI uri) {
		cbHandler.setRequestURI(uri);
	}

	@Override
	public Header[] getRequestHeaders() {
		return cbHandler.getRequestHeaders();
	}

	@Override
	public void setRequestHeaders(Header[] headers) {
		cbHandler.setRequestHeaders(headers);
	}

	@Override
	public boolean getUseSynchronousMode() {
		return cbHandler.getUseSynchronousMode();
	}

	@Override
	public void setUseSynchronousMode(boolean sync) {
		cbHandler.setUseSynchronousMode(sync);
	}

	@Override
	public boolean getUsePoolThread() {
		return cbHandler.getUsePoolThread();
	}

	@Override
	public void setUsePoolThread(boolean pool) {
		cbHandler.setUsePoolThread(pool);
	}

	@Override
	public void onPreProcessResponse(ResponseHandlerInterface handler, HttpResponse response) {
		cbHandler.onPreProcessResponse(handler, response);
	}

	@Override
	public void onPostProcessResponse(ResponseHandlerInterface handler, HttpResponse response) {
		cbHandler.onPostProcessResponse(handler, response);
	}

	@Override
	public Object getTag() {
		return cbHandler.getTag();
	}

	@Override
	public void setTag(Object tag) {
		cbHandler.setTag(tag);
	}
}
