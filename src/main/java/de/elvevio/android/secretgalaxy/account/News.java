package de.elvevio.android.secretgalaxy.account;

/**
 * A news item in one language as sent by the account server.
 */
public class News {
    /**
     * A field the server leaves out stays null; the getters add no defaults.
     */
    private String id;
    private String language;
    private String title;
    private String text;
    private String image;

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
