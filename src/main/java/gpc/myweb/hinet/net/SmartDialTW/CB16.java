/*
 * Wraps the legacy Contacts provider: each query method picks a content URI, a fixed projection
 * and a selection, and returns the resolver's Cursor unread, so the caller must move and close it.
 * Callers read columns by position; for example, column 2 of CheckPhone's result is the display
 * name. The other methods load a reduced contact photo, play a key tone when feedback is on and
 * the ringer is audible, and open a contact's screen, all through the Context given at
 * construction.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Contacts;

@SuppressWarnings("deprecation")
public class CB16 {
	private Context context; 

	private String[] personProjection = new String[] {
        Contacts.People._ID,
        Contacts.People.DISPLAY_NAME, Contacts.People.NAME
    }; 
	
	/**
	 * CheckPhone, LoadBook(String) and the number search all use this projection, so each returns
	 * the number at 0, the person id at 1 and the display name at 2.
	 */
	private String[] phoneProjection = new String[] {
		Contacts.Phones.NUMBER ,
		Contacts.Phones.PERSON_ID,
		Contacts.Phones.DISPLAY_NAME
    };
	
	private String[] groupProjection = new String[] {
        Contacts.Groups._ID,
        Contacts.Groups.NAME,
        Contacts.Groups.SYSTEM_ID
    };
	
	private String[] groupMembershipProjection = new String[] {
	    Contacts.GroupMembership._ID,
	    Contacts.GroupMembership.GROUP_ID,
	    Contacts.GroupMembership.PERSON_ID
	};

	private String[] emailProjection = new String[] {
		Contacts.ContactMethodsColumns.DATA
	};

	
	public CB16 (Context context) {
		this.context = context;
	}

	//check phone exist or not
	public Cursor CheckPhone(String phone) {
		Cursor cur = null;

        // Encoding keeps the number in one path segment, so '+' or '#' cannot break the URL. An
        // empty cursor means no contact holds the number.
        Uri mPersonUri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(phone));
        cur = context.getContentResolver().query(
        		mPersonUri, 
        		phoneProjection, 
				null, 
				null, 
				null);

		return cur;
	}

	//Get cursor by selectGroup: 1 = group membership, 2 = contacts, 3 = groups
	public Cursor LoadBook (int selectGroup, boolean viewAll) {
		// Stays null for a selectGroup other than 1, 2 or 3.
		Cursor cur = null;
		
		//Group Membership
		if (selectGroup == 1) {
			cur = context.getContentResolver().query(
					Contacts.GroupMembership.CONTENT_URI, 
					groupMembershipProjection, 
					"group_id > 1", 
					null, 
					null);
		}
		//Contacts
		else if (selectGroup == 2) {
			cur = context.getContentResolver().query(
					Contacts.People.CONTENT_URI, 
					personProjection, 
					null, 
					null, 
					"display_name ASC");
		}
		//Group
		else if (selectGroup == 3) {
			if (viewAll) {
				cur = context.getContentResolver().query(
						Contacts.Groups.CONTENT_URI, 
						groupProjection, 
						null, 
						null, 
						null);
			}
			else {
				// Without viewAll, groups that carry a system id are left out.
				cur = context.getContentResolver().query(
						Contacts.Groups.CONTENT_URI, 
						groupProjection, 
						"system_id IS NULL", 
						null, 
						null);				
			}				
		}

		return cur;
	}

	//Get user detailed phone number by giving person id
	public Cursor LoadBook (String person_id) {
		Cursor cur = null;

		// person_id goes into the selection text as it stands, so it must be a numeric id. A
		// person with three numbers gives three rows.
		cur = context.getContentResolver().query(
				Contacts.Phones.CONTENT_URI, 
				phoneProjection, 
				"person = " + person_id, 
				null, 
				null);
		
		return cur;
	}

	//Get user email by giving person id
	public Cursor LoadEmail (String person_id) {
		Cursor cur = null;
		
		cur = context.getContentResolver().query(
				Contacts.ContactMethods.CONTENT_URI, 
				emailProjection,
				"kind = '1' AND person = " + person_id, 
				null, 
				null);
		
		return cur;
	}

	//Search by phone number (selectGroup 1) or by name (selectGroup 2)
	public Cursor LoadQueryBook (int selectGroup, String editText_name) {
		Cursor cur = null;		
	
        // Mode 2 matches the name exactly, bound as an argument. Any other mode returns null.
        if (selectGroup == 1) {
            Uri mPersonUri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(editText_name));
            cur = context.getContentResolver().query(
            		mPersonUri, 
            		phoneProjection,
                    null, 
                    null, 
                    null);
        }
        else if (selectGroup == 2) {
            cur = context.getContentResolver().query(
                    Contacts.People.CONTENT_URI, 
                    personProjection,
                    "name = ?", 
                    new String[] { editText_name }, 
                    null);        
        }
		
		return cur;
	}

    //Load contact photo at half width and height
    public Bitmap getIconBitmapByID(String loadID) {
        Bitmap contact_icon = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        // A non-numeric loadID makes Integer.valueOf throw NumberFormatException, which is not
        // caught here.
        Uri loadUrl = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Integer.valueOf(loadID).intValue());
        // With inSampleSize 2, a 96x96 photo decodes to 48x48.
        contact_icon = Contacts.People.loadContactPhoto(context, loadUrl, 0, options);
        return contact_icon;
    }

	
	//Make sound by using ToneGenerator.
	public void playTone (int tone, boolean dtmf_feedback) {
		// Do nothing if the tone generator is disabled.
		if ((tone != 999) && dtmf_feedback) {
			//Get ring mode	from Audio Manager		
			try {
				// Any failure here is printed and swallowed, so a key press never throws.
				AudioManager mgr = (AudioManager) context.getSystemService (Context.AUDIO_SERVICE);
				int ring = mgr.getRingerMode();
				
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
						
						//New a thread to give a ringtone
						ToneThread playTone = new ToneThread(tone);
						// The tone plays on its own thread, so this method returns at once.
						playTone.start();
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    //View detailed contact
    public void view_contact(int it_name, String person_phone) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity,
        // such as a receiver's.
        Uri Person = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, it_name);
        Intent contactIt = new Intent(Intent.ACTION_VIEW, Person);
        contactIt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        context.startActivity(contactIt);
    }
}
