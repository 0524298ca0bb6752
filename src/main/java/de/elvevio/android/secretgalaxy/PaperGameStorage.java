/*
 * Implements GameStorage on a Paper book named by the store given at construction. Each method
 * opens that book and passes the call straight on, so separate stores keep separate keys.
 */
package de.elvevio.android.secretgalaxy;

import io.paperdb.Paper;

public class PaperGameStorage implements GameStorage
{
    private final String store;

    public PaperGameStorage(String store)
    {
        this.store = store;
    }

    @Override
    public <T> T read(String key, T value)
    {
        return Paper.book(store).read(key, value);
    }

    @Override
    public <T> void write(String key, T value)
    {
        Paper.book(store).write(key, value);
    }

    @Override
    public void delete(String key)
    {
        Paper.book(store).delete(key);
    }

    @Override
    public boolean contains(String key)
    {
        return Paper.book(store).contains(key);
    }

    @Override
    public long lastModified(String key)
    {
        return Paper.book(store).lastModified(key);
    }
}
