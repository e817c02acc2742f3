// Part of the start (the app's host here is Robolectric): the phone's contacts, which Robolectric does not have.
// A content provider under the ContactsContract authority that lists the contacts a test or the start adds as
// phone rows (content://com.android.contacts/data/phones, with _id, display_name, data1 = the number, sort_key),
// in the order of their sort key.
package stubhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ContactsStandIn extends ContentProvider {

	private static ContactsStandIn instance;
	private static Object application;

	private final List<String[]> contacts = new ArrayList<String[]>();

	/** Adds a contact with one phone number to the phone of the running app; the sort key is the name. */
	public static synchronized void addContact(String name, String number) {
		if (instance == null || application != RuntimeEnvironment.getApplication()) {
			application = RuntimeEnvironment.getApplication();
			instance = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		}
		synchronized (instance.contacts) {
			instance.contacts.add(new String[] { String.valueOf(instance.contacts.size() + 1), name, number, name });
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : new String[] { "_id", "display_name", "data1", "sort_key" };
		MatrixCursor cursor = new MatrixCursor(columns);
		if (!uri.getPath().startsWith("/data/phones")) {
			return cursor;
		}
		List<String[]> rows;
		synchronized (contacts) {
			rows = new ArrayList<String[]>(contacts);
		}
		rows.sort(Comparator.comparing((String[] row) -> row[3]));
		for (String[] contact : rows) {
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				switch (columns[c]) {
				case "_id":
					row[c] = Long.parseLong(contact[0]);
					break;
				case "display_name":
					row[c] = contact[1];
					break;
				case "data1":
					row[c] = contact[2];
					break;
				case "sort_key":
					row[c] = contact[3];
					break;
				default:
					row[c] = null;
				}
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
	}

	/**
	 * Writes are refused here (insert throws, delete and update change nothing and return 0),
	 * unlike the contacts provider; rows come only from addContact.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
