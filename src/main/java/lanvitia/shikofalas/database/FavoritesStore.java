/*
 * Keeps channels on the device in one SQLite database, "favourites.db", which holds two tables
 * with the same five columns. The favourite table is toggled by id, checked by id and read back in
 * full. The recent table only receives rows, and a repeated id replaces the old row. Each
 * ChannelItem is stored through the same column mapping, with its videoId in the link column.
 */
package lanvitia.shikofalas.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import lanvitia.shikofalas.model.ChannelItem;

/**
 * Favourite and recently watched channels, kept on the device in SQLite.
 */
public class FavoritesStore extends SQLiteOpenHelper {

    /**
     * The column order matches the ChannelItem constructor; loadFavourites relies on this when it
     * reads columns 0 to 4 by index.
     */
    private static final String COLUMNS = "(id TEXT PRIMARY KEY, title TEXT, type TEXT, link TEXT, views TEXT)";

    public FavoritesStore(Context context) {
        // Version 1: onCreate runs only when the database file does not exist yet.
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite " + COLUMNS);
        db.execSQL("CREATE TABLE recent " + COLUMNS);
    }

    /**
     * While the version stays 1 this is not called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the item, or removes it when it is stored already; returns whether it is now a
     * favourite.
     */
    public boolean toggleFavorite(ChannelItem item) {
        // First checks by id, then either deletes the row or inserts it, so a second toggle undoes
        // the first.
        if (isFavorite(item.getId())) {
            getWritableDatabase().delete("favourite", "id = ?", new String[]{item.getId()});
            return false;
        }
        // id is the primary key, and the check above makes sure that no row with this id exists at
        // this point.
        getWritableDatabase().insert("favourite", null, values(item));
        return true;
    }

    public Boolean isFavorite(String id) {
        // The cursor closes when the block ends; moveToFirst is true when at least one row
        // matched.
        try (Cursor cursor = getReadableDatabase().query("favourite", null, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void addRecent(ChannelItem item) {
        // Watching an id again replaces its row, so the recent table holds one row per channel.
        getWritableDatabase().insertWithOnConflict("recent", null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<ChannelItem> loadFavourites() {
        ArrayList<ChannelItem> favourites = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("favourite", null, null, null, null, null, null)) {
            // A null column list returns every column in table order, so indexes 0 to 4 are id,
            // title, type, link and views.
            while (cursor.moveToNext()) {
                favourites.add(new ChannelItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return favourites;
    }

    private static ContentValues values(ChannelItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("title", item.getTitle());
        values.put("type", item.getType());
        values.put("link", item.getVideoId());
        values.put("views", item.getViews());
        return values;
    }
}
