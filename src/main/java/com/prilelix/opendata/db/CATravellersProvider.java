/*
 * Exposes the country and ca_crossing SQLite tables, created through Database in onCreate, via two
 * content URIs that a static UriMatcher maps to table names. Insert, update and delete hold the
 * shared Database.dbLock while writing, then notify observers of the changed URI. Query reads
 * without the lock and ties its cursor to the URI, so the cursor learns of those notifications.
 * The static getCountryByCode and getCrossingByName helpers go through the ContentResolver back
 * into query and turn the matching row into a model object.
 */
package com.prilelix.opendata.db;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.prilelix.opendata.objects.Country;
import com.prilelix.opendata.objects.Crossing;

public class CATravellersProvider extends ContentProvider {
	
	/**
	 * Set in onCreate, which the platform runs before any other provider method, so the CRUD
	 * methods can use it directly.
	 */
	private Database mDB;

	// Used for the UriMatcher
	public static final int MAIN = 1;
	public static final int CROSSING = 2;

	private static final String AUTHORITY = "com.prilelix.opendata.db.CATravellersProvider";

	public static final Uri CONTENT_MAIN_URI = Uri.parse("content://" + AUTHORITY + "/country");
	public static final Uri CONTENT_CROSSING_URI = Uri.parse("content://" + AUTHORITY + "/ca_crossing");

	/**
	 * Only the two bare table paths are registered; anything else, including a table URI with a
	 * row id appended, matches NO_MATCH and makes each CRUD method throw IllegalArgumentException.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITY, "country", MAIN);
		sURIMatcher.addURI(AUTHORITY, "ca_crossing", CROSSING);
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB;
		int rowsDeleted = 0;
        // A throw from the default case still releases the lock as it leaves the block; a null
        // selection deletes every row of the matched table.
        synchronized (Database.dbLock) {
            sqlDB = mDB.getWritableDatabase();
            switch (uriType) {
                case MAIN:
                    rowsDeleted = sqlDB.delete(Database.MAIN_TABLE, selection, selectionArgs);
                    break;
                case CROSSING:
                    rowsDeleted = sqlDB.delete(Database.CROSSING_TABLE, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
            }
        }

		// Observers are notified after the lock is released, even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for either URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB;
		long id = 0;
        synchronized (Database.dbLock) {
            sqlDB = mDB.getWritableDatabase();
            switch (uriType) {
                case MAIN:
                    // insert returns -1 on failure, so only a positive row id produces a URI; for
                    // example id 7 yields the country URI with /7 appended, and observers are
                    // notified with that row URI.
                    id = sqlDB.insert(Database.MAIN_TABLE, "", values);
                    // return the main uri + the record id
                    if (id > 0) {
                        Uri _uri = ContentUris.withAppendedId(CONTENT_MAIN_URI, id);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case CROSSING:
                    id = sqlDB.insert(Database.CROSSING_TABLE, "", values);
                    // return the sub uri + the record id
                    if (id > 0) {
                        Uri _uri = ContentUris.withAppendedId(CONTENT_CROSSING_URI, id);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI");
            }
        }
		// Reached only when a matched table's insert returned -1; the unchecked
		// android.database.SQLException goes to the caller.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// main database is created here, it can be accessed from content://com.prilelix.opendata.db.CATravellersProvider/country
		mDB = new Database(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		int uriType = sURIMatcher.match(uri);
		switch (uriType) {
		case MAIN:
			queryBuilder.setTables(Database.MAIN_TABLE);
			break;
		case CROSSING:
			queryBuilder.setTables(Database.CROSSING_TABLE);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI");
		}

		// Reads do not take dbLock; grouping and having are unused, and an unknown URI has already
		// thrown before the database is opened.
		Cursor cursor = queryBuilder.query(mDB.getReadableDatabase(),  projection, selection, selectionArgs, null, null, sortOrder);
		// Lets the returned cursor hear the notifyChange calls that the write methods make on this
		// same URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB;
		int rowsUpdated = 0;
		synchronized (Database.dbLock) {
			sqlDB = mDB.getWritableDatabase();
			switch (uriType) {
			case MAIN:
				rowsUpdated = sqlDB.update(Database.MAIN_TABLE, values, selection, selectionArgs);
				break;
			case CROSSING:
				rowsUpdated = sqlDB.update(Database.CROSSING_TABLE, values, selection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
			}
		}
		// As in delete, a null selection updates every row, and observers are notified even when
		// zero rows changed.
		getContext().getContentResolver().notifyChange(uri, null);

		return rowsUpdated;
	}

	public static Country getCountryByCode(Activity act, String countryCode) {

		Cursor c = null;
		Country rec = null;

		try {

			c = act.getContentResolver().query(
					CATravellersProvider.CONTENT_MAIN_URI, 
					new String[] { 
							Database.LAT,
							Database.LON,
							Database.COUNTRY_CODE, 
							Database.NAME_SHORT,
							Database.NAME_LONG}, 
					Database.COUNTRY_CODE + "=?", 
					new String[] { countryCode }, 
					null);

			// Column indexes follow the projection order: 0 LAT, 1 LON, 2 COUNTRY_CODE, 3
			// NAME_SHORT, 4 NAME_LONG.
			c.moveToFirst();

			int count = c.getCount();

			// Each row replaces rec, so with duplicate codes the last row wins and with no match
			// the method returns null.
			for(int i = 0; i < count; i++){
				rec = new Country();
				// Coordinates are decimals, so they are read with getDouble, as in getCrossingByName.
				rec.setLat(c.getDouble(0));
				rec.setLon(c.getDouble(1));
				rec.setCountryCode(c.getString(2));
				rec.setNameShort(c.getString(3));
				rec.setNameLong(c.getString(4));
				c.moveToNext();
			}

		} catch (SQLException sqle) {
			// Only SQLException is caught; it is logged and rec is returned as built so far, while
			// the finally block closes the cursor on every path.
			Log.e("NewsDroid", sqle.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return rec;
	}

	public static Crossing getCrossingByName(Activity act, String customOffice) {

		Cursor c = null;
		Crossing rec = null;

		try {

			// The customOffice argument is compared against the CODE column.
			c = act.getContentResolver().query(
					CONTENT_CROSSING_URI, 
					new String[] { 
							Database.CODE, 
							Database.LAT, 
							Database.LON, 
							Database.PROVINCE, 
							Database.US_STATE }, 
					Database.CODE + "=?", 
					new String[] {customOffice}, 
					null);

			c.moveToFirst();

			int count = c.getCount();

			for(int i = 0; i < count; i++){
				// Constructor arguments follow the projection: code, latitude, longitude,
				// province, US state; as in getCountryByCode, the last matching row wins and no
				// match yields null.
				rec = new Crossing(c.getString(0), c.getDouble(1), c.getDouble(2), c.getString(3), c.getString(4));
				c.moveToNext();
			}

		} catch (SQLException sqle) {
			Log.e("NewsDroid", sqle.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return rec;
	}

}
