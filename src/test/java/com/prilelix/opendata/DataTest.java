/*
 * Exercises CATravellersProvider and its Database helper directly, without MainActivity. The tests
 * work through the application's ContentResolver or open the database file themselves. They cover
 * insert, update and delete on both tables, refusal of an unmatched path, lookups against seeded
 * rows, and creation plus upgrade from version 1. The upgrade test deletes the database named
 * CATravellersDatabase and writes a version-1 file by hand, then expects Database to open that
 * same file.
 */
package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.prilelix.opendata.db.CATravellersProvider;
import com.prilelix.opendata.db.Database;
import com.prilelix.opendata.objects.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The bundled database behind CATravellersProvider. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Counts the rows that match a selection. try-with-resources closes each cursor, so repeated
     * counts don't leave cursors open.
     */
    private int count(Uri uri, String where, String... args) {
        try (Cursor c = resolver.query(uri, null, where, args, null)) {
            return c.getCount();
        }
    }

    /**
     * Runs one row through insert, update and delete, tracking it by the key value "QQ" and then
     * "QZ". The exact-count checks of 1 fail if the table already holds either value.
     */
    private void queryInsertUpdateDelete(Uri uri, String key, ContentValues row) {
        Uri inserted = resolver.insert(uri, row);
        // The returned URI is the table URI plus a trailing numeric row id, so a path ending in
        // "/42" must lose that segment and equal the table path.
        assertEquals(uri.getPath(), inserted.getPath().replaceFirst("/\\d+$", ""));
        assertEquals(1, count(uri, key + "=?", "QQ"));
        ContentValues change = new ContentValues();
        change.put(key, "QZ");
        assertEquals(1, resolver.update(uri, change, key + "=?", new String[] {"QQ"}));
        assertEquals(1, count(uri, key + "=?", "QZ"));
        assertEquals(1, resolver.delete(uri, key + "=?", new String[] {"QZ"}));
        assertEquals(0, count(uri, key + "=?", "QZ"));
    }

    @Test
    public void eachTableIsQueriedInsertedUpdatedAndDeleted() {
        ContentValues country = new ContentValues();
        country.put("country_code", "QQ");
        country.put("lat", 1.5);
        queryInsertUpdateDelete(CATravellersProvider.CONTENT_MAIN_URI, "country_code", country);
        ContentValues crossing = new ContentValues();
        crossing.put("shortCode", "QQ");
        queryInsertUpdateDelete(CATravellersProvider.CONTENT_CROSSING_URI, "shortCode", crossing);
    }

    @Test
    public void unknownUriIsRefused() {
        // "city" is not a path the provider matches, so each of the four operations must throw
        // IllegalArgumentException.
        Uri unknown = Uri.parse("content://com.prilelix.opendata.db.CATravellersProvider/city");
        Runnable[] calls = {
            () -> resolver.query(unknown, null, null, null, null),
            () -> resolver.insert(unknown, new ContentValues()),
            () -> resolver.update(unknown, new ContentValues(), null, null),
            () -> resolver.delete(unknown, null, null),
        };
        // fail() throws AssertionError, which this catch does not take, so any call that returns
        // normally fails the test.
        for (Runnable call : calls) {
            try {
                call.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void lookupsAnswerFromTheSeededTables() {
        // The lookups need only a Context, so a built but unstarted activity is enough.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Country singapore = CATravellersProvider.getCountryByCode(activity, "SG");
        assertEquals(1.366667, singapore.getLat(), 1e-9);
        assertEquals(103.8, singapore.getLon(), 1e-9);
        // An unknown country code gives null. Lansdowne likewise has no seeded crossing, which is
        // why the border map shows no marker for it.
        assertNull(CATravellersProvider.getCountryByCode(activity, "QQ"));
        assertEquals(-78.905958, CATravellersProvider.getCrossingByName(activity, "Peace Bridge").getLng(), 1e-9);
        assertNull(CATravellersProvider.getCrossingByName(activity, "Lansdowne"));
    }

    @Test
    public void creationSeedsBothTablesAndUpgradeFromOneAddsCrossings() {
        // A fresh database is created at version 2 with both tables seeded.
        SQLiteDatabase created = new Database(RuntimeEnvironment.getApplication()).getReadableDatabase();
        assertEquals(2, created.getVersion());
        assertEquals(29, DatabaseUtils.queryNumEntries(created, "ca_crossing"));
        assertEquals(261, DatabaseUtils.queryNumEntries(created, "country"));
        created.close();

        File file = RuntimeEnvironment.getApplication().getDatabasePath("CATravellersDatabase");
        // Deleting the database first makes the next open take the upgrade path rather than
        // creation.
        RuntimeEnvironment.getApplication().deleteDatabase("CATravellersDatabase");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The hand-built version-1 schema has only the country table, holding one row.
        old.execSQL("CREATE TABLE country (lat INTEGER, lng INTEGER, country_code TEXT, name_short TEXT, name_long TEXT);");
        old.execSQL("INSERT INTO country VALUES(1.5, 2.5, 'QQ', 'Q', 'Q');");
        old.setVersion(1);
        old.close();
        SQLiteDatabase upgraded = new Database(RuntimeEnvironment.getApplication()).getReadableDatabase();
        assertEquals(2, upgraded.getVersion());
        // The upgrade keeps the single old country row without reseeding it, and creates and fills
        // ca_crossing.
        assertEquals(1, DatabaseUtils.queryNumEntries(upgraded, "country"));
        assertEquals(29, DatabaseUtils.queryNumEntries(upgraded, "ca_crossing"));
        upgraded.close();
    }
}
