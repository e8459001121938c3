/*
 * Queries the ContactsContract provider with the same method set and column layout as the legacy
 * helper, so callers can pick either helper by SDK level and read the results the same way. Each
 * query method returns the resolver's Cursor unread for the caller to close. view_contact is the
 * exception: it runs and closes its own lookup before launching the contact screen. The
 * display_no_phone preference is read once in the constructor and decides whether contact listings
 * include people without numbers. acc scans the device accounts, and playTone drives the
 * activity's shared tone generator directly.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;

public class CB20 {
	private Context context; 
	private String[] contactProjection = new String[] {
		ContactsContract.Contacts._ID, 
		ContactsContract.Contacts.DISPLAY_NAME,
		ContactsContract.Contacts.HAS_PHONE_NUMBER
	}; 

	private String[] groupProjection = new String[] {
		ContactsContract.Groups._ID,
		ContactsContract.Groups.TITLE,
		ContactsContract.Groups.SYSTEM_ID
	};

	private String[] membershipProjection = new String[] {
		ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
		ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID
	};
	
	private String[] phoneProjection = new String[] {
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	};

	private String[] emailProjection = new String[] {
		ContactsContract.CommonDataKinds.Email.DATA
	};

	/**
	 * Laid out like the legacy phone projection, so index 2 is the display name in both helpers.
	 * Here index 1 is the contact id.
	 */
	private String[] phoneLookupProjection = new String[] {
		ContactsContract.PhoneLookup.NUMBER, 
		ContactsContract.PhoneLookup._ID,
		ContactsContract.PhoneLookup.DISPLAY_NAME
	};

	/**
	 * Fixed for the object's lifetime, so a change to the preference takes effect only in a newly
	 * built CB20.
	 */
	private boolean displayNoPhone = false;

	
	public CB20 (Context context) {
		this.context = context;
		SharedPreferences def_prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		displayNoPhone = def_prefs.getBoolean("display_no_phone", false);
	}

	//check phone exist or not
	public Cursor CheckPhone(String phone) {
		Cursor cur = null;
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phone));
		cur = context.getContentResolver().query(lookupUri,
				phoneLookupProjection, 
				null, 
				null, 
				null);
		return cur;
	}

	//Get cursor by selectGroup: 1 = group membership, 2 = contacts, 3 = groups
	public Cursor LoadBook (int selectGroup, boolean viewAll) {
		Cursor cur = null;
		
		//Groups
		if (selectGroup == 1) {
			// Membership rows live in the generic Data table, so the mimetype test keeps other
			// data kinds out. GROUP_ROW_ID > 0 drops rows without a group.
			cur = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI,
					membershipProjection, 
					"mimetype='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
					+ "' AND " + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID
					+ " > 0",
					null, 
					null);
		}
		//Contacts
		else if (selectGroup == 2) {
			// By default only contacts with at least one number are listed. With display_no_phone
			// set, all contacts are listed, still sorted by display name.
			if (! displayNoPhone) {
				cur = context.getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, 
						contactProjection, 
						ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1", 
						null, 
						ContactsContract.Contacts.DISPLAY_NAME + " ASC");
			}
			else {
				cur = context.getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, 
						contactProjection, 
						null, 
						null, 
						ContactsContract.Contacts.DISPLAY_NAME + " ASC");
			}
		}
		//Group
		else if (selectGroup == 3) {
			if (viewAll) {
				cur = context.getContentResolver().query(
						ContactsContract.Groups.CONTENT_URI, 
						groupProjection, 
						null, 
						null, 
						null);
			}
			else {
				cur = context.getContentResolver().query(
						ContactsContract.Groups.CONTENT_URI, 
						groupProjection, 
						ContactsContract.Groups.SYSTEM_ID
						+ " IS NULL", 
						null, 
						null);				
			}				
		}

		return cur;
	}

	//Get user detailed phone number by giving person id
	public Cursor LoadBook (String person_id) {
		Cursor cur = null;
		
		// person_id is compared as raw selection text, so it must be a numeric contact id. A
		// contact with three numbers gives three rows.
		cur = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				phoneProjection, 
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID
				+ " = " + person_id, 
				null, 
				null);
		
		return cur;
	}

	//Get user email by giving person id
	public Cursor LoadEmail (String person_id) {
		Cursor cur = null;
		
		// Email.CONTENT_URI already limits rows to e-mail data, so no kind test is needed here,
		// unlike the legacy query.
		cur = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
				emailProjection, 
				ContactsContract.CommonDataKinds.Email.CONTACT_ID
				+ " = " + person_id, 
				null, 
				null);
		
		return cur;
	}

	//Search by phone number (selectGroup 1) or by name (selectGroup 2)
	public Cursor LoadQueryBook (int selectGroup, String editText_name) {
		Cursor cur = null;		
		
        if (selectGroup == 1) {
            Uri lookupUri = Uri.withAppendedPath(
            		ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            		Uri.encode(editText_name));
            cur = context.getContentResolver().query(
                    lookupUri, 
                    phoneLookupProjection, 
                    null, 
                    null, 
                    null);
        }
        else if (selectGroup == 2) {
            // Matches the whole display name exactly, bound as an argument. Mode 1 instead does
            // the encoded number filter lookup.
            cur = context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, 
                    contactProjection,
                    ContactsContract.Contacts.DISPLAY_NAME
                    + " = ?", 
                    new String[] { editText_name }, 
                    null);        
        }

		return cur;
	}
	
	//Return the name of the last Google account, or "0" if there is none
	public String acc() {
		// Later matches overwrite earlier ones. For example, Google accounts listed as A then B
		// give B's name.
		Account[] account_list = AccountManager.get (context).getAccounts();
		String gmail = "0";
		
			for (Account account : account_list) {	
				if (account.type.equals("com.google")) {
	    				gmail = account.name;
	    			}
	  		}

		return gmail;
	}

	public Bitmap getIconBitmapByID(String loadID) {
        Bitmap contact_icon = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2; // half of origin width and height
		Uri loadUrl = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Integer.valueOf(loadID).intValue());
        // Null when the contact has no photo; decoding is then skipped and null is returned.
        InputStream mediaStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), loadUrl);
        if (mediaStream != null) {
            contact_icon = BitmapFactory.decodeStream(mediaStream, null, options);
            try {
                // The stream is closed right after decoding. A close failure is only printed,
                // because the bitmap is already built.
                mediaStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contact_icon;
	}
	
	//Make sound by using ToneGenerator.
	public void playTone (int tone, boolean dtmf_feedback) {
		// Do nothing if the tone generator is disabled.
		if ((tone != 999) && dtmf_feedback) {
			//Get ring mode	from Audio Manager		
			try {
				// Any failure here, including one from the tone generator, is printed and
				// swallowed.
				AudioManager mgr = (AudioManager) context.getSystemService (Context.AUDIO_SERVICE);
				int ring = mgr.getRingerMode();
				
				// Silent and vibrate ringer modes suppress the tone.
				if ((ring != AudioManager.RINGER_MODE_SILENT) && (ring != AudioManager.RINGER_MODE_VIBRATE)) {
					//Get singleton ToneGenerater object from main activity
					if (SmartDialTW.mToneGenerator != null) {
						//return if mToneGenerator singleton object is gone.
						synchronized (SmartDialTW.mToneGeneratorLock) {
							// Rechecked under the activity's shared lock, so a generator cleared
							// after the outer check skips the tone.
							if (SmartDialTW.mToneGenerator == null) {
								return;
							}
						}						
						//Generate tone by using ToneGenerator (from SmartDialTW main activity singleton object) for 120 ms
						SmartDialTW.mToneGenerator.startTone(tone, 120);
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    //View detailed contact, preferring the contact found by phone number
    public void view_contact(int it_name, String person_phone) {
   		// 0 stands for no contact found by number; the fallback below relies on this.
   		long the_person_id = 0;
		
    	// A null phone skips the lookup, so it_name is used directly.
    	if (person_phone != null) {
			Uri mRawPersonUri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(person_phone));
			String[] mPhoneLookupProjetc = new String[] {
				ContactsContract.PhoneLookup._ID
		    };
	        Cursor mRawPhoneCursor = context.getContentResolver().query(
	        		mRawPersonUri, 
	        		mPhoneLookupProjetc,
					null, 
					null, 
					null);

	        // Only the first matching contact is used when several share the number. PhoneLookup's
	        // _ID is the contact id.
	        if (mRawPhoneCursor != null && mRawPhoneCursor.getCount() > 0) {        
				mRawPhoneCursor.moveToFirst();
				the_person_id = mRawPhoneCursor.getLong(0);
	        }

	        // The cursor is closed here because it stays inside this method, unlike the cursors
	        // the query methods hand back.
	        if (mRawPhoneCursor != null)
	        	mRawPhoneCursor.close();
    	}
    	
		int mContactID = 0;
    	
    	// For example, if the number matches contact 42, contact 42 is opened whatever it_name is.
    	// With no match, it_name is opened.
    	if (the_person_id != 0)
			mContactID = (int) the_person_id;
		else
			mContactID = it_name;
    	
        Uri Person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, mContactID);
        Intent mIt = new Intent(Intent.ACTION_VIEW, Person);
        
        // NEW_TASK lets startActivity work from a Context that is not an Activity, such as the
        // receiver's.
        mIt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        context.startActivity(mIt);
    }
}
