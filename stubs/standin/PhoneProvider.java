/*
 * Stand-in for the phone's own contacts and call-log providers (authorities com.android.contacts
 * and call_log), which the host, here Robolectric, doesn't have. It keeps SQLite tables under the
 * platform's column names and runs on them the URIs, projections, selections, arguments and sort
 * orders that the app sends. The start command and the tests register it as the host would, once
 * for each authority, and fill it through insert (PhoneData reads stubs/phone-data.txt).
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;

public class PhoneProvider extends ContentProvider {
	private static final int CONTACTS = 1, CONTACT_PHOTO = 2, DATA = 3, PHONES = 4, EMAILS = 5, PHONE_LOOKUP = 6, GROUPS = 7,
			CALLS = 8, CALLS_FILTER = 9, PHONE_ROW = 10;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI("com.android.contacts", "contacts", CONTACTS);
		matcher.addURI("com.android.contacts", "contacts/#/photo", CONTACT_PHOTO);
		matcher.addURI("com.android.contacts", "data", DATA);
		matcher.addURI("com.android.contacts", "data/phones", PHONES);
		matcher.addURI("com.android.contacts", "data/phones/#", PHONE_ROW);
		matcher.addURI("com.android.contacts", "data/emails", EMAILS);
		matcher.addURI("com.android.contacts", "phone_lookup/*", PHONE_LOOKUP);
		matcher.addURI("com.android.contacts", "groups", GROUPS);
		matcher.addURI("call_log", "calls", CALLS);
		matcher.addURI("call_log", "calls/filter/*", CALLS_FILTER);
	}
	// A number's digits without "-", " " and "+", of which the last nine are compared, so that
	// "+886912345678" and "0912-345-678" are one number
	private static final String DIGITS = "substr(replace(replace(replace(%s, '-', ''), ' ', ''), '+', ''), -9) = ?";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// The database lives in memory only, so the tables start empty and are lost with the
		// provider, unlike a phone's stored contacts and call log.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
				+ " has_phone_number INTEGER DEFAULT 0, starred INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, raw_contact_id INTEGER,"
				+ " mimetype TEXT, data1 TEXT, data2 TEXT, data15 BLOB)");
		db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, system_id TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, duration INTEGER,"
				+ " type INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT, new INTEGER DEFAULT 1)");
		db.execSQL("CREATE VIEW phones AS SELECT data._id AS _id, contact_id, raw_contact_id, mimetype, data1, data2,"
				+ " display_name FROM data JOIN contacts ON contacts._id = contact_id WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
		db.execSQL("CREATE VIEW phone_lookup AS SELECT contacts._id AS _id, data1 AS number, display_name, starred"
				+ " FROM data JOIN contacts ON contacts._id = contact_id WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
		return true;
	}

	private static String lastDigits(String number) {
		String digits = number.replaceAll("[-+ ]", "");
		return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
	}

	// The table a URI reads or writes, and the condition it adds to the caller's selection
	private String[] target(Uri uri) {
		switch (matcher.match(uri)) {
		case CONTACTS:
			return new String[] { "contacts", null };
		case CONTACT_PHOTO:
			return new String[] { "data", "contact_id = ? AND mimetype = ?", uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE };
		case DATA:
			return new String[] { "data", null };
		case PHONES:
			return new String[] { "phones", null };
		case PHONE_ROW:
			return new String[] { "phones", "_id = ?", uri.getLastPathSegment() };
		case EMAILS:
			return new String[] { "data", "mimetype = ?", Email.CONTENT_ITEM_TYPE };
		case PHONE_LOOKUP:
			return new String[] { "phone_lookup", String.format(DIGITS, "number"), lastDigits(uri.getLastPathSegment()) };
		case GROUPS:
			return new String[] { "groups", null };
		case CALLS:
			return new String[] { "calls", null };
		case CALLS_FILTER:
			return new String[] { "calls", String.format(DIGITS, "number"), lastDigits(uri.getLastPathSegment()) };
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String where(String[] target, String selection) {
		if (target[1] == null)
			return selection;
		return selection == null ? target[1] : "(" + target[1] + ") AND (" + selection + ")";
	}

	private static String[] arguments(String[] target, String[] args) {
		int own = target.length - 2;
		String[] all = new String[own + (args == null ? 0 : args.length)];
		System.arraycopy(target, 2, all, 0, own);
		if (args != null)
			System.arraycopy(args, 0, all, own, args.length);
		return all;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String[] target = target(uri);
		return db.query(target[0], projection, where(target, selection), arguments(target, args), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String[] target = target(uri);
		int match = matcher.match(uri);
		if (match == PHONES)
			values.put("mimetype", Phone.CONTENT_ITEM_TYPE);
		else if (match == EMAILS)
			values.put("mimetype", Email.CONTENT_ITEM_TYPE);
		String table = match == PHONES ? "data" : target[0];
		long id = db.insert(table, null, values);
		if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype")))
			db.execSQL("UPDATE contacts SET has_phone_number = 1 WHERE _id = ?", new Object[] { values.getAsLong("contact_id") });
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String[] target = target(uri);
		return db.delete(target[0], where(target, selection), arguments(target, args));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		String[] target = target(uri);
		return db.update(target[0], values, where(target, selection), arguments(target, args));
	}

	@Override
	public String getType(Uri uri) {
		// This always returns null, whereas the platform's contacts and call-log providers return
		// a MIME type for each of these URIs.
		return null;
	}
}
