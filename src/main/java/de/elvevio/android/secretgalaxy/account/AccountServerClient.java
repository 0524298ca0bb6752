/*
 * Sends every QueueItem to the account server through one Volley RequestQueue created in the
 * constructor. addQueueItem builds a StringRequest from the server base address, the item's
 * webservice address and its params as a query string. It chooses GET or POST from usePost and
 * routes the reply text to the item's onSuccess or the error text to its onError. submitRequest
 * puts an already built Volley request on the same queue.
 */
package de.elvevio.android.secretgalaxy.account;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.elvevio.android.secretgalaxy.account.requestqueue.QueueItem;

public class AccountServerClient {

	private static final String LOG_TAG = "AccountServerClient";

	private static final int HTTP_TIMEOUT = 10000;
	private static final String CHARSET = "utf-8";
	private static final int PRODUCT_ID = 6;

	/**
	 * Read once per instance; the accountserver.url system property, when set, replaces the
	 * default base address.
	 */
	private final String ACCOUNT_SERVER_BASE_URL = System.getProperty("accountserver.url", "https://accounts.example");

	/**
	 * When accountserver.url is set, this base also starts from that value, so images are then
	 * loaded from that server's /news/ path.
	 */
	public final String IMAGE_DOWNLOAD_BASE_URL = System.getProperty("accountserver.url", "https://news.example") + "/news/";

	private final String PAYMENT_BASE_URL = ACCOUNT_SERVER_BASE_URL
			+ "/ws/payment";

	private final RequestQueue queue;

	public AccountServerClient(Context context) {
		queue = Volley.newRequestQueue(context);
	}

	public void addQueueItem(final QueueItem qi) {
		final String params = qi.params();

		Log.i(LOG_TAG, "adding request to queue: "+qi.getWebserviceAddress());
		// The params always go into the query string, for POST too, and no body params are set;
		// e.g. address /ws/leaders with params product=11 becomes base + /ws/leaders?product=11.
		StringRequest req = new StringRequest(qi.usePost() ? Request.Method.POST : Request.Method.GET, ACCOUNT_SERVER_BASE_URL+qi.getWebserviceAddress()+"?"+params, response -> {
			// the response may carry account keys, so only the address is logged
			Log.i(LOG_TAG, "ws response received from " + qi.getWebserviceAddress());
			qi.onSuccess(response);
		}, error -> {
			Log.e(LOG_TAG, "call failed: ", error);
			qi.onError(error.toString());
		});

		// the query string may carry account and payment keys, so it is not logged
		Log.i(LOG_TAG, "adding to volley: "+ACCOUNT_SERVER_BASE_URL+qi.getWebserviceAddress());
		// Volley may answer from its cache only for items that return true from isCachingAllowed;
		// QueueItem's default is false.
		req.setShouldCache(qi.isCachingAllowed());
		queue.add(req);
	}

	public void submitRequest(Request req) {
		queue.add(req);
	}

	public interface OnResponseListener {
		void onResponse(String response);
	}

	public interface OnPaymentResultSuccessListener {
		void onSuccess(int result);
	}
}
