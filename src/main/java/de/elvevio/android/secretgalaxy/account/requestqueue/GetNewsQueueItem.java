/*
 * Loads the news entries for one channel from /ws/news with a GET request, because usePost is
 * overridden to false. The JSON array is mapped to News objects for the success listener. The
 * channel name is UTF-8 encoded into the query string together with the product id, and caching
 * stays off by QueueItem's default.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import com.google.gson.Gson;

import de.elvevio.android.secretgalaxy.account.News;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class GetNewsQueueItem extends QueueItem {

    private final String channel;
    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;
    private final Gson gson;

    public interface OnSuccessListener {
        void onSuccess(List<News> news);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public GetNewsQueueItem(String channel, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        gson = new Gson();
        this.channel = channel;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public String params() {
        try {
            // For example, channel "main news" gives channel=main+news&product=11.
            String channelStr = URLEncoder.encode(channel, CHARSET);
            return "channel=" + channelStr
                    + "&product=" + PRODUCT_ID;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess(Object response) {
        String responseStr = (String) response;
        News[] news = gson.fromJson(responseStr, News[].class);
        // Arrays.asList gives a fixed-size view of the parsed array, so the listener cannot add or
        // remove entries.
        onSuccessListener.onSuccess(Arrays.asList(news));
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/news";
    }

    @Override
    public boolean usePost() {
        return false;
    }
}
