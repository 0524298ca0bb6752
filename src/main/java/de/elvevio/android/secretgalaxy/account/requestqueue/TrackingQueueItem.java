/*
 * Sends one tracking event for a user to /ws/track via POST, carrying the event name, a value, a
 * total, the version code and a checksum. The fields are final, and equals and hashCode compare
 * all five, so equal items behave as the same key in hash-based collections. The success and error
 * callbacks keep QueueItem's empty defaults, so replies are ignored.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import de.elvevio.android.tools.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TrackingQueueItem extends QueueItem {

    private final String username;
    private final String event;
    private final int value;
    private final int total;
    private final int versionCode;

    public TrackingQueueItem(String username, String event, int value, int total, int versionCode) {
        this.username = username;
        this.event = event;
        this.value = value;
        this.total = total;
        this.versionCode = versionCode;
    }

    @Override
    public boolean equals(Object o) {
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // TrackingQueueItem.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackingQueueItem that = (TrackingQueueItem) o;

        if (value != that.value) return false;
        if (total != that.total) return false;
        if (versionCode != that.versionCode) return false;
        // username and event are dereferenced directly, so both must be non-null for equals,
        // hashCode and params.
        if (!username.equals(that.username)) return false;
        return event.equals(that.event);
    }

    @Override
    public int hashCode() {
        // This is the usual multiply-by-31 combination over the same fields that equals compares,
        // so equal items get equal hash codes; int overflow simply wraps.
        int result = username.hashCode();
        result = 31 * result + event.hashCode();
        result = 31 * result + value;
        result = 31 * result + total;
        result = 31 * result + versionCode;
        return result;
    }

    public String getUsername() {
        return username;
    }

    public String getEvent() {
        return event;
    }

    public int getValue() {
        return value;
    }

    public int getTotal() {
        return total;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String params() {

        try {
            String usernameStr = URLEncoder.encode(username, CHARSET);
            String eventStr = URLEncoder.encode(event, CHARSET);

            // f=track is sent in the query string in addition to the /ws/track path.
            return "f=track"
                    + "&user=" + usernameStr
                    + "&product=" + PRODUCT_ID
                    + "&event=" + eventStr
                    + "&value=" + value
                    + "&total=" + total
                    + "&version=" + versionCode
                    + "&checksum=" + Util.checksum(value, versionCode, total, username.length());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/" + "track";
    }
}
