/*
 * Contract for typed, filename-keyed storage with read defaults, timestamps, existence checks and
 * deletion.
 */
package de.elvevio.android.secretgalaxy;

public interface GameStorage {
    long lastModified(String filename);

    <T> void write(String filename, T data);

    <T> T read(String filename, T defaultValue);

    void delete(String filename);

    boolean contains(String filename);
}
