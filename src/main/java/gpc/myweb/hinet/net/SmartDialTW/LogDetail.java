/*
 * An activity that lists the call-log history of one phone number passed in its launching intent.
 * onCreate reads preferences and intent extras and finishes at once when the number is empty or
 * the "sp" flag is false. Otherwise it builds the layout, wires the button listeners (only when
 * the "pf" mode is non-zero) and sets up a background. Each onResume resizes the list and runs
 * loadCallLog, which fills the adapter's parallel lists, resolves a contact name through CB16 or
 * CB20 (chosen by SDK level), sets the title, and finishes the activity when nothing was found.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class LogDetail extends Activity {

	final Context context = this;
	
	/**
	 * Parsed from Build.VERSION.SDK in onCreate; below 5 only legacyHelper is created, otherwise
	 * only contactsHelper, so every helper call must branch on this value.
	 */
	int sdkVersion = 0;
	/**
	 * May be rewritten to "-1" by loadCallLog when it equals the no_phone string; "-1" then marks
	 * a private call.
	 */
	String number = "";
	private String logName = "";
	String contactName = null;
	/**
	 * loadCallLog reads its columns by position as name, number, date, call type, contact id and
	 * duration (0 to 5), so the array's order must match those reads.
	 */
	private String[] projection = SmartDialTW.getPROJ();
	private ImageView bgImage; // background image
	/**
	 * Both lookup cursors are shared fields: queryCursor fills numberCursor for type 1 and
	 * nameCursor for type 2, and loadCallLog closes them after reading one row.
	 */
	private Cursor nameCursor;
	private Cursor numberCursor;
	private String fontSizePref = "20";
	int textColor;
	private int textColorPref;
	int fontSize = 20;
	/**
	 * Guards the start of the recent-calls screen so it happens at most once per activity
	 * instance, even though loadCallLog runs on every onResume.
	 */
	private boolean recentOpened;
	private ListView listView;
	private ImageButton button1;
	private ImageButton button2;
	private ImageButton button3;
	private ImageButton button4;
	private ImageButton button5;
	private ImageButton button6;
	private ImageButton button8; // SMS
	private ImageButton button9;
	private ImageButton button10;
	LogDetailAdapter adapter;
	int operator;
	private String sdDir;
	private String appDir;
	private String bgType;
	String displayName = "";
	String inPerSec = "";
	String outPerSec = "";
	CB16 legacyHelper = null;
	CB20 contactsHelper = null;
	private boolean autoColor = false;
	private boolean spEnabled;
	/**
	 * Taken from the "pf" extra; 0 leaves the buttons without listeners and uses the smaller list
	 * offset in updateListLayout.
	 */
	private int mode;
	private boolean autoRotation;
	private boolean fullScreen;

	private void closeCursors() {
		if (nameCursor != null) {
			nameCursor.close();
		}
		if (numberCursor != null) {
			numberCursor.close();
		}
	}

	// Open the contact with the helper matching the SDK version
	static void viewContact(LogDetail detail, String contactId) {
		// Integer.valueOf throws NumberFormatException for a non-numeric id, and the exception is
		// not caught here.
		if (detail.sdkVersion < 5) {
			detail.legacyHelper.view_contact(Integer.valueOf(contactId), detail.number);
		} else {
			detail.contactsHelper.view_contact(Integer.valueOf(contactId), detail.number);
		}
	}

	// Opens the contact that loadCallLog found to edit; both of its lookups keep the contact's id
	final void update_contact(String contactId) {
		startActivity(new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactId))));
	}

	// 查詢電話號碼(type=1)與聯絡人(type=2)
	private boolean queryCursor(int type, String keyword) {
		// Only the cursor of the requested type is closed and replaced; the other keeps its
		// current state.
		if (numberCursor != null && type == 1) {
			numberCursor.close();
		}
		if (nameCursor != null && type == 2) {
			nameCursor.close();
		}
		if (sdkVersion < 5) {
			if (type == 1)
			    numberCursor = legacyHelper.LoadQueryBook(type, keyword);
			if (type == 2)
				nameCursor = legacyHelper.LoadQueryBook(type, keyword);
		} else {
			if (type == 1)
				numberCursor = contactsHelper.LoadQueryBook(type, keyword);
			if (type == 2)
				nameCursor = contactsHelper.LoadQueryBook(type, keyword);
		}
	    // Returns false only when the lookup for the requested type gave null. Any type other than
	    // 1 or 2 runs no query and returns true.
	    if (numberCursor == null && type == 1) {
	        return false;
	    } else {
	        return !(nameCursor == null && type == 2);
		}
	}

	// 撥號
	final boolean dial(String numberToDial) {
		// A null number returns false without starting anything.
		if (numberToDial != null) {
			Log.i("gpc", "Call:" + numberToDial);

			// Emergency numbers and codes starting with "*#" or "**" open a dialer with the number
			// filled in (ACTION_DIAL) instead of placing a call. Three explicit dialer components
			// are tried in turn, each ActivityNotFoundException falling through to the next, and
			// ACTION_CALL is the last resort. This branch returns true even when an exception was
			// only printed.
			if ("911".equals(numberToDial) || "112".equals(numberToDial)
					|| "*#06#".equals(numberToDial)
					|| numberToDial.startsWith("*#")
					|| numberToDial.startsWith("**")
					|| PhoneNumberUtils.isEmergencyNumber(numberToDial)) {
				Intent intent2 = new Intent();
				try {
					intent2.setComponent(new ComponentName("com.android.contacts",
							"com.android.contacts.TwelveKeyDialer"));
					intent2.setAction("android.intent.action.DIAL");
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.setData(Uri.fromParts("tel", numberToDial, null));
					startActivity(intent2);
				} catch (android.content.ActivityNotFoundException e) {
					try {
						intent2.setComponent(new ComponentName("com.android.htccontacts",
								"com.android.htccontacts.HtcDialer"));
						intent2.setAction("android.intent.action.DIAL");
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.setData(Uri.fromParts("tel", numberToDial, null));
						startActivity(intent2);
					} catch (android.content.ActivityNotFoundException e2) {
						try {
							intent2.setComponent(new ComponentName("com.android.htcdialer",
									"com.android.htcdialer.Dialer"));
							intent2.setAction("android.intent.action.DIAL");
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent2.setData(Uri.fromParts("tel", numberToDial, null));
							startActivity(intent2);
						} catch (android.content.ActivityNotFoundException e3) {
							Intent intent3 = new Intent();
							intent3.setAction(Intent.ACTION_CALL);
							intent3.setData(Uri.fromParts("tel", numberToDial, null));
							intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent3);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} else {
				// Ordinary numbers are called directly; false is returned only when startActivity
				// throws.
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.fromParts("tel", numberToDial, null));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		} else {
			return false;
		}

	}

	private void updateListLayout() {
		// The list height is the screen height plus a negative dp offset converted to pixels. With
		// an 800px screen at density 1.5 in mode 0 without full screen, the offset is -106dp, or
		// -159px, which gives 641px. With full screen it is -76dp, or -114px, which gives 686px.
		int screen_height = getWindowManager().getDefaultDisplay().getHeight();
		int screen_height_px = 0;
		// Full screen gives back 30dp, the room that the status bar would otherwise take.
		int offset = fullScreen ? 30 : 0;
		if (mode == 0) {
			int dp = offset - 106;
			screen_height_px = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
			listView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(screen_height + screen_height_px)));
		} else {
			int dp = offset - 166;
			screen_height_px = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
			listView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(screen_height + screen_height_px)));
		}
	}

	private static boolean isImageFile(String fileName) {
		boolean rValue = false;
		try {
			// The extension is what follows the last dot, compared case-insensitively. A name
			// without a dot is taken whole, so a file named just "png" matches. A null name
			// throws, is caught, and yields false.
			String tail = fileName.substring(fileName.lastIndexOf(".") + 1,
					fileName.length());
			tail = tail.toLowerCase();
			if (tail.equals("jpg") || tail.equals("gif") || tail.equals("png")
					|| tail.equals("jpeg") || tail.equals("bmp"))
				rValue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rValue;
	}

	final void loadCallLog() {
		// A new adapter is built on each call, so the lists never pile up across repeated onResume
		// calls.
		adapter = new LogDetailAdapter(this, this);

        // The no_phone placeholder becomes "-1", which serves both as the call-log filter and,
        // further down, as the private-call marker.
        if (number.equals(getString(R.string.no_phone)))
        	number="-1";
		Uri contacts = Uri.withAppendedPath(CallLog.Calls.CONTENT_FILTER_URI, number);

		Cursor managedCursor = getContentResolver().query(contacts, projection,
                null, null, Calls.DATE + " DESC" );
		
		startManagingCursor(managedCursor);
		if (managedCursor != null) {

			// Rows arrive newest first, and only non-null names overwrite, so displayName ends as
			// the name on the oldest row that has one.
			displayName = null;
			if (managedCursor != null && managedCursor.getCount() > 0) {
				while (managedCursor.moveToNext()) {
					if (managedCursor.getString(0) != null)
					    displayName = managedCursor.getString(0);
					// One element is added to each parallel list per row, so an index refers to
					// the same call in all of them.
					adapter.contactIds.add(managedCursor.getInt(4));
					adapter.dates.add(managedCursor.getLong(2));
					adapter.callTypes.add(managedCursor.getInt(3));
					adapter.numbers.add(managedCursor.getString(1));
					adapter.durations.add(managedCursor.getLong(5));

				}

			}
			if (displayName == null)
				displayName = getString(R.string.unknow);
			String dispName;
			// The first attempt looks the number up, and column 1 of its first row is taken as the
			// contact name.
			if (queryCursor(1, number) && numberCursor.getCount() > 0) {
				numberCursor.moveToFirst();
				dispName = numberCursor.getString(1);
				numberCursor.close();
			} else
				dispName = null;
			closeCursors();
			contactName = dispName;
			// When the number gives no match, the log's name, without any "\n(" suffix, is looked
			// up instead, and column 0 is taken. If that lookup is empty, dispName stays null.
			if (contactName == null) {
				String findName;
				if (displayName == null) {
					findName = null;
				} else {
					if (displayName.indexOf("\n(") >= 0)
						findName = displayName.substring(0, displayName.indexOf("\n("));
					else
						findName = displayName;
					
					if (queryCursor(2, findName)) {
						if (nameCursor.getCount() > 0) {
							nameCursor.moveToFirst();
							dispName = nameCursor.getString(0);
						}
					}
					closeCursors();
					findName = dispName;
				}
				contactName = findName;
			}
			// Button 6 shows the alarm-add icon when no contact matched and the contact-shortcut
			// icon when one did.
			if (contactName == null)
				button6.setImageResource(R.drawable.ic_clock_add_alarm);
			else
				button6.setImageResource(R.drawable.ic_launcher_shortcut_contact);

			// For a private call the title uses private_call, and every number-specific button is
			// hidden.
			if ( number.equals("-1"))
			{
				button9.setVisibility(View.GONE);
	        	button8.setVisibility(View.GONE);
				button6.setVisibility(View.GONE);
	        	button2.setVisibility(View.GONE);
	        	button3.setVisibility(View.GONE);
	        	button4.setVisibility(View.GONE);
	        	button10.setVisibility(View.GONE);
	        	displayName = getString(R.string.private_call);
			}
		
			// With displayName "Bob", number "0912" and 3 rows, the title reads "Bob 0912 (3"
			// followed by the more_phone text and ")".
			setTitle(displayName + " " + number + " (" + managedCursor.getCount()
					+ getString(R.string.more_phone) +")");
		
			listView.setAdapter(adapter);

			// Closed here, so the activity must no longer requery it when it restarts.
			stopManagingCursor(managedCursor);
			managedCursor.close();
		} else {
			displayName = "";
		}
		// The system recent-calls screen opens once when either the log named the caller but no
		// contact matched, or a contact matched although the log had no name.
		if (!recentOpened && contactName == null && displayName.length() > 0 &&
				!displayName.equals(getString(R.string.unknow)) &&
				!displayName.equals(getString(R.string.private_call))) {
			startActivity(new Intent("com.android.phone.action.RECENT_CALLS"));
			recentOpened = true;
		} else if (!recentOpened  && contactName != null && displayName.equals(getString(R.string.unknow))) {
			startActivity(new Intent("com.android.phone.action.RECENT_CALLS"));
			recentOpened = true;
		}
		// An empty result also covers a null query, since the adapter then stays empty, and the
		// screen closes.
		if (adapter.getCount() == 0) {
			finish();
		}
	}

	private void setupBackground() {

		// The text color is reset to the preference on each call, and the automatic color may then
		// replace it.
		textColor = textColorPref;
		File f = new File(sdDir);

		String mPath = null;
		int ScreenWidth = 0;
		int ScreenHeight = 0;
		try {
			Display display = getWindowManager().getDefaultDisplay();
			ScreenWidth = display.getWidth();
			ScreenHeight = display.getHeight();
			// Font size is parsed before bg_type, so a non-numeric font size throws first and
			// skips the image-file search. The catch below absorbs it.
			fontSize = Integer.valueOf(fontSizePref);
			// Types above 3 take an image file from sdDir: "4" always takes the first image in the
			// listing, and higher values pick one at random.
			if (Integer.valueOf(bgType) > 3) {
				File[] files = f.listFiles();
				if (files != null) {
					Random random = new Random();
					int imageNo = 0;
					ArrayList<String> arrFiles = new ArrayList<String>();
					for (File file : files) {
						if (isImageFile(file.getName()))
							arrFiles.add(file.getPath());
					}
					if (arrFiles.size() > 0) {
						// bg_type "4" always takes the first image of the listing; higher
						// values pick one at random.
						if (bgType.equals("4"))
							imageNo = 0;
						else
							imageNo = random.nextInt(arrFiles.size());
						if (arrFiles.get(imageNo) == null)
							return;
						mPath = arrFiles.get(imageNo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap bMap = null;
		// Type "1" hides the image view; onCreate has already applied the wallpaper theme for that
		// type on SDK 5 and later.
		if (bgType.equals("1")) {
			bgImage.setVisibility(View.GONE);
		} else {
			bgImage.setVisibility(View.VISIBLE);
			// Types 2 and 3 use built-in drawables. Any other type lacking a file falls back to
			// the system wallpaper. The bitmap is kept for color sampling.
			if (mPath == null || Integer.valueOf(bgType) < 4) {
				if (bgType.equals("2"))
					bgImage.setImageResource(R.drawable.bg1);
				else if (bgType.equals("3"))
					bgImage.setImageResource(R.drawable.bg2);
				else
					bgImage.setImageDrawable(getWallpaper()); //系統背景
				bMap = ((BitmapDrawable) bgImage.getDrawable()).getBitmap();
			} else {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 2 halves each dimension, which keeps a quarter of the
					// pixels.
					options.inSampleSize = 2; // 1/4

					bMap = BitmapFactory.decodeFile(mPath, options);
					int width = bMap.getWidth();
					int height = bMap.getHeight();
					// Images more than 1.3 times the screen in either dimension are stretched to
					// the exact screen size, with each axis scaled separately. A 2000x1500 file
					// decodes to 1000x750; on a 480x800 screen 1000 exceeds 624, so the scales
					// 0.48 and about 1.067 give 480x800.
					if (width > ScreenWidth * 1.3 || height > ScreenHeight * 1.3) {
						float scaleWidth = ((float) ScreenWidth) / width;
						float scaleHeight = ((float) ScreenHeight) / height;

						Matrix matrix = new Matrix();
						matrix.postScale(scaleWidth, scaleHeight);

						bMap = Bitmap.createBitmap(bMap, 0, 0, width, height,
								matrix, true);
					}
					bgImage.setImageBitmap(bMap);
				} catch (Exception e) {
					// A failed decode, including a null bitmap, falls back to the wallpaper.
					bgImage.setImageDrawable(getWallpaper());
					bMap = ((BitmapDrawable) bgImage.getDrawable()).getBitmap();
					e.printStackTrace();
				}
			}
			if (autoColor) {
				try {
					// The pixel 10px above the screen's centre is sampled. If the bitmap is
					// smaller than that point, getPixel throws, the exception is caught, and the
					// preference color stays.
					int x = ScreenWidth / 2;
					int y = ScreenHeight / 2 - 10;
					int pixel = bMap.getPixel(x, y);
					int r, g, b;
					if (Color.red(pixel) > 127)
						r = 0;
					else
						r = 255;
					if (Color.green(pixel) > 127)
						g = 0;
					else
						g = 255;
					if (Color.blue(pixel) > 127)
						b = 0;
					else
						b = 255;
					textColor=Color.rgb(r, g, b);
					
					// r is reused to count the channels above 127. At most one bright channel
					// gives white text and two or more give black, so (200,100,50) gives white and
					// (200,200,50) gives black.
					r=0;
					if (Color.red(pixel) > 127)
						r++;
					if (Color.green(pixel) > 127)
						r++;
					if (Color.blue(pixel) > 127)
						r++;
					if (r <= 1)
						textColor = Color.rgb(255, 255, 255);  //白
					else
						textColor = Color.rgb(0, 0, 0);  //黑
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The call key, once released, dials this screen's number and then closes the screen; its
		// key-down is consumed too.
		if (event.getKeyCode() == KeyEvent.KEYCODE_CALL) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				dial(number);
				finish();
			}
			return true;
		} else {
			// If you did not handle it, let it be handled by the next possible
			// element as deemed by the Activity.
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The list height depends on the current display height, so it is recomputed for the new
		// configuration.
		updateListLayout();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Load preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.getBoolean("force_sdk", true);
        bgType = prefs.getString("bg_type", "5");
        autoRotation = prefs.getBoolean("auto_rotation", false);
        prefs.getBoolean("auto_turn_off", false);
        autoColor = prefs.getBoolean("auto_color", true);
        // The default -1 is the color int for opaque white.
        textColorPref = prefs.getInt("textB", -1);
        fontSizePref = prefs.getString("font_size", "20");
        fullScreen = prefs.getBoolean("full_screen", false);
        inPerSec = prefs.getString("inpersec", "0.08");
        outPerSec = prefs.getString("outpersec", "0.141195");

        sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		if (sdkVersion < 5) {
			legacyHelper = new CB16(context);
		} else {
			contactsHelper = new CB20(context);
		}

		number = getIntent().getStringExtra("LogNumber");
		logName = getIntent().getStringExtra("LogName");
		mode = getIntent().getIntExtra("pf", 0);
		spEnabled = getIntent().getBooleanExtra("sp", false);
		if (logName.indexOf("\n(")>=0)
			logName = logName.substring(0, logName.indexOf("\n("));
		
		// super.onCreate must run even on this early exit, because Android requires it before the
		// activity may finish.
		if ((number == null || number.length() ==0)|| spEnabled == false) {
			super.onCreate(savedInstanceState);
			finish();
		} else {
			operator = SmartDialTW.check_operator(SmartDialTW.getPhone(context));
			
			try {
				// setTheme takes effect only when it is called before super.onCreate and
				// setContentView, hence its place here.
				if ((Integer.valueOf(bgType) == 1)&&(sdkVersion >= 5))
					setTheme(android.R.style.Theme_Wallpaper);
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onCreate(savedInstanceState);

			File fDir = getFilesDir();
			appDir = fDir.getParent() + File.separator
					+ fDir.getName() + File.separator;
			// sdDir is the folder that setupBackground scans for images: a SmartDial folder on
			// mounted external storage, otherwise the app's files directory.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File f = Environment.getExternalStorageDirectory();
				sdDir = f.getParent() + File.separator + f.getName()
						+ "/SmartDial/";
				f = new File(sdDir);
				if (!f.exists())
					f.mkdir();
			} else {
				sdDir = appDir;
			}
			// Window flags are set before setContentView so they apply to the first layout.
			if (fullScreen)
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
	        if (autoRotation)
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	        else
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

			setContentView(R.layout.log_list);
			bgImage = (ImageView) findViewById(R.id.mybg); // Background
			listView = (ListView) findViewById(R.id.ListView01);

	        button1 = (ImageButton) findViewById(R.id.Button01);
	        button2 = (ImageButton) findViewById(R.id.Button02);
	        button3 = (ImageButton) findViewById(R.id.Button03);
	        button4 = (ImageButton) findViewById(R.id.Button04);
	        button5 = (ImageButton) findViewById(R.id.Button05);
	        button6 = (ImageButton) findViewById(R.id.Button06);
	        button8 = (ImageButton) findViewById(R.id.Button08);
	        button9 = (ImageButton) findViewById(R.id.Button09);
	        button10 = (ImageButton) findViewById(R.id.Button10);

			listView.setOnItemClickListener(new LogItemClickListener(this));
			listView.setOnLongClickListener(new PassThroughLongClickListener());
			
			// In mode 0 the buttons get no listeners and do nothing when pressed.
			if (mode != 0) {
		        button10.setOnClickListener(new ClearCallLogConfirmListener(this));

				button9.setOnClickListener(new CreateEventClickListener(this));
		        button8.setOnClickListener(new SendSmsClickListener(this));
		        button6.setOnClickListener(new SaveContactClickListener(this));
		        button5.setOnClickListener(new CloseDetailClickListener(this));
		        button1.setOnClickListener(new ClearAllConfirmListener(this));
		        button2.setOnClickListener(new CallNumberClickListener(this));
		        button2.setOnLongClickListener(new DialCodeLongClickListener(this));
		        button3.setOnClickListener(new ReturnActionOneListener(this));
		        button4.setOnClickListener(new ReturnActionTwoListener(this));
			} 
			// setupBackground needs bgImage and sdDir, so it runs after setContentView and after
			// the storage branch.
			setupBackground();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The layout is sized before loadCallLog fills the list, and both run on every return to
		// the foreground, so the log is reloaded each time; loadCallLog may finish the activity.
		updateListLayout();
		loadCallLog();
		super.onResume();
	}

}
