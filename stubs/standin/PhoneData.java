/*
 * Fills the stand-in PhoneProvider through the content resolver, as a phone's own contacts and
 * call log would be filled, from a small text file (stubs/phone-data.txt). Lines, fields split by
 * "|":
 *   group|title|system id (empty for a group of the user's own)
 *   contact|name|starred 0 or 1|type:number,type:number|e-mail|group title
 *   call|number|type (1 in, 2 out, 3 missed)|minutes ago|duration in seconds|cached name
 */
package standin;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public final class PhoneData {
	private PhoneData() {
	}

	public static void load(ContentResolver resolver, String file) throws IOException {
		HashMap<String, Long> groups = new HashMap<String, Long>();
		BufferedReader in = new BufferedReader(new FileReader(file));
		for (String line; (line = in.readLine()) != null;) {
			String[] f = (line + "|||||").split("\\|", -1);
			ContentValues v = new ContentValues();
			if (f[0].equals("group")) {
				v.put(ContactsContract.Groups.TITLE, f[1]);
				if (f[2].length() > 0)
					v.put(ContactsContract.Groups.SYSTEM_ID, f[2]);
				groups.put(f[1], ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, v)));
			} else if (f[0].equals("contact")) {
				v.put(ContactsContract.Contacts.DISPLAY_NAME, f[1]);
				v.put(ContactsContract.Contacts.STARRED, Integer.valueOf(f[2]));
				long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, v));
				for (String number : f[3].split(",")) {
					if (number.length() == 0)
						continue;
					String[] typed = number.split(":");
					data(resolver, id, Phone.CONTENT_ITEM_TYPE, typed[1], typed[0]);
				}
				if (f[4].length() > 0)
					data(resolver, id, Email.CONTENT_ITEM_TYPE, f[4], null);
				if (f[5].length() > 0)
					data(resolver, id, GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(groups.get(f[5])), null);
			} else if (f[0].equals("call")) {
				v.put(Calls.NUMBER, f[1]);
				v.put(Calls.TYPE, Integer.valueOf(f[2]));
				v.put(Calls.DATE, System.currentTimeMillis() - Long.valueOf(f[3]) * 60000);
				v.put(Calls.DURATION, Long.valueOf(f[4]));
				if (f[5].length() > 0)
					v.put(Calls.CACHED_NAME, f[5]);
				resolver.insert(Calls.CONTENT_URI, v);
			}
		}
		in.close();
	}

	private static void data(ContentResolver resolver, long contactId, String mimetype, String data1, String data2) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.CONTACT_ID, contactId);
		// The raw contact id reuses the contact id, one raw contact per contact, which a phone's
		// provider does not promise.
		v.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
		v.put(ContactsContract.Data.MIMETYPE, mimetype);
		v.put(ContactsContract.Data.DATA1, data1);
		v.put(ContactsContract.Data.DATA2, data2);
		resolver.insert(ContactsContract.Data.CONTENT_URI, v);
	}
}
