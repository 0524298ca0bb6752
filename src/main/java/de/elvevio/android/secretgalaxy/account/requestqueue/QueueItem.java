package de.elvevio.android.secretgalaxy.account.requestqueue;

/**
 * One account webservice call. By default it uses POST, is never cached, and has callbacks that do
 * nothing.
 */
public abstract class QueueItem {

    protected static final String CHARSET = "utf-8";
    /**
     * Every subclass sends this value as the "product" parameter.
     */
    protected static final int PRODUCT_ID = 11;

    public abstract String params();
    public abstract String getWebserviceAddress();

    public boolean isCachingAllowed() {
        return false;
    }

    public boolean usePost() {
        return true;
    }

    public void onSuccess(Object response) {

    }

    /** Called when the request itself fails, e.g. without network or with an error status. */
    public void onError(String error) {

    }
}
