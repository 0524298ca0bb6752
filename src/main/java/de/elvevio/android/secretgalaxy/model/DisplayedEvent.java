package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An entry of the header event box. Each event gets its own id; it is outdated some seconds after
 * it was created or last updated.
 */
public class DisplayedEvent {
    // a little longer than the 10 second fade-out of the header
    private static final long LIFETIME_MS = 12000;
    /**
     * Shared by all instances and threads; the first event gets id 1, the next 2.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /**
     * Ids follow creation order and are never changed by update.
     */
    private final int id = NEXT_ID.incrementAndGet();
    private final String tag;
    private String image;
    private String caption;
    private String text;
    private int value;
    /**
     * This color is used until setColorResId changes it.
     */
    private int colorResId = R.color.textcol;
    private boolean displayed;
    /**
     * The age starts at construction; update restarts it.
     */
    private long updated = System.currentTimeMillis();

    public DisplayedEvent(String tag, String image, String caption, String text) {
        this.tag = tag;
        this.image = image;
        this.caption = caption;
        this.text = text;
    }

    public DisplayedEvent(String tag, String image, String caption, int value) {
        // The cast selects the String constructor, so text stays null and value is set afterwards.
        this(tag, image, caption, (String) null);
        this.value = value;
    }

    public DisplayedEvent(String tag, String caption, int value) {
        // The event has no image.
        this(tag, null, caption, value);
    }

    /**
     * Takes over the content of the other event but keeps id and displayed flag; the age restarts.
     */
    public void update(DisplayedEvent other) {
        // tag is final, so it also stays as it was.
        image = other.image;
        caption = other.caption;
        text = other.text;
        value = other.value;
        colorResId = other.colorResId;
        updated = System.currentTimeMillis();
    }

    public boolean isOutdated() {
        // Strictly greater: 12000 ms after the last update the event still counts; at 12001 ms it
        // is outdated. Changes to the system clock shift this age.
        return System.currentTimeMillis() - updated > LIFETIME_MS;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }
}
