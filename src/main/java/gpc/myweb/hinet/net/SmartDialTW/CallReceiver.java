package gpc.myweb.hinet.net.SmartDialTW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Handles phone-state broadcasts. On RINGING it may silence or end the call, or raise the ringer
 * for white-list callers. On IDLE it restores audio, then shows the add-number screen or goes
 * home. Fields are reloaded from preferences on every broadcast, so anything the IDLE pass needs
 * from the RINGING pass must be stored by saveState.
 */
public class CallReceiver extends BroadcastReceiver
{
    private ITelephony telephony; 
    
	private TelephonyManager telephonyManager;
	private AudioManager audioManager;
	private Context context;
	
	private int sdkVersion = 0;
	
	/*Required ID and setting from user profile*/
	private String unknownNumber = "";
	private String countryCode = "";
	private String blockLevel = "";
	private boolean autoAddUnknown;
	private boolean serviceOptionA = false;
	private boolean serviceOptionB = false;
	private boolean serviceOptionC = false;
	private boolean serviceOptionD = false;
	private boolean serviceOptionE = false;
	private boolean vipHelp = true;
	private boolean ringHandled = false;
	private String afterCallAction = "1";
	private String blockAction = "0";
	/**
	 * -100 means nothing saved. The IDLE branch restores only values other than -100, then sets
	 * them back to -100.
	 */
	private int originalRingerMode = -100;
	private int originalVolume = -100;
	private int originalVibrate = -100;
	private List blackList;
	private List whiteList;
	
	//Block time window, in minutes of the day
	private int blockStartMinute = 0;
	private int blockEndMinute = 8;
	
	/**
	*Use to handle audio setting while VIP in white list assist
	*/
	private void raiseRingerVolume (){
		// These are saved before being changed so that IDLE can restore them. The caller's later
		// saveState persists them.
		originalVibrate = audioManager.getVibrateSetting (AudioManager.VIBRATE_TYPE_RINGER);
		originalVolume = audioManager.getStreamVolume (AudioManager.STREAM_RING);
		//Set to max
		audioManager.setStreamVolume (AudioManager.STREAM_RING, audioManager.getStreamMaxVolume (AudioManager.STREAM_RING), AudioManager.FLAG_SHOW_UI);
		audioManager.setVibrateSetting (AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
	}  
	
	/**
	*Use to save current state of call
	*/
	private void saveState() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (this.context);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString ("unknow_number", this.unknownNumber);
		ed.putBoolean("have_ring", this.ringHandled);
		ed.putInt ("org_mode", this.originalRingerMode);
		ed.putInt ("org_volume", this.originalVolume);
		ed.putInt ("org_virb", this.originalVibrate);
		// commit writes synchronously, so the values are stored before the receiver returns.
		ed.commit();    		
	}
	
	@Override
	public void onReceive (Context context, Intent intent) {
		this.context = context;

		//Get audio management
		audioManager = (AudioManager) context.getSystemService (Context.AUDIO_SERVICE); 
	
		//Get telephony manager
		telephonyManager = (TelephonyManager) context.getSystemService (Context.TELEPHONY_SERVICE);

		Method getITelephonyMethod = null;
		
        try {
            // Hidden method returning ITelephony, accessed by reflection
            getITelephonyMethod = TelephonyManager.class.getDeclaredMethod ("getITelephony");
            //private -> public
        	getITelephonyMethod.setAccessible (true);        	
        }
        catch (Exception e) {
       	 	e.printStackTrace();
        }
 
        try {
			telephony = (ITelephony) getITelephonyMethod.invoke (telephonyManager); 
        } catch (Exception e) {
       	 	e.printStackTrace();
        }

        //Get setting
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (this.context);  
        unknownNumber = prefs.getString ("unknow_number", "");
        autoAddUnknown = prefs.getBoolean("auto_add_unknow", true);
        boolean forceSdkVersion = prefs.getBoolean("force_sdk", true);
        
        serviceOptionA = prefs.getBoolean ("flipA", false); 
        serviceOptionB = prefs.getBoolean ("flipB", false);
        serviceOptionC = prefs.getBoolean ("flipC", false);
        serviceOptionD = prefs.getBoolean ("flipD", false); 
        serviceOptionE = prefs.getBoolean ("flipE", false);
        
        blockLevel = prefs.getString("block_level", "0"); 
    	// Both values are minutes of the day. For example, 1380 and 420 mean a window from 23:00
    	// to 07:00.
    	blockStartMinute = prefs.getInt ("block_time1", 0);
    	blockEndMinute = prefs.getInt("block_time2", 480);
        ringHandled = prefs.getBoolean("have_ring", false); 
        afterCallAction = prefs.getString("after_call_out", "1");
        countryCode = prefs.getString("country", "+886");
        blockAction =  prefs.getString("block_action", "0");
        originalRingerMode =  prefs.getInt ("org_mode", -100);  
        originalVolume =  prefs.getInt ("org_volume", -100);
        originalVibrate =  prefs.getInt ("org_virb", -100);        
        vipHelp = prefs.getBoolean("vip_help", true);
       
        //Read black and white lists
        File thisDir = this.context.getFilesDir();
        // This is the files directory path followed by a separator.
        String bwListFile = thisDir.getParent() + File.separator + thisDir.getName() + File.separator;
        
        blackList = new ArrayList();
        whiteList = new ArrayList();
  
        try {
			FileInputStream mfIs = new FileInputStream (bwListFile + "bw_list.txt");
			// available() is taken as the file size, so the whole file is read in one call.
			byte[] buff1 = new byte[mfIs.available()];
			mfIs.read (buff1);
			mfIs.close();   
			String stringFromFile = new String (buff1);
			//separated by TsK!
			String[] listFromFile = stringFromFile.split ("TsK!");
			//we expect only two list
			if (listFromFile.length == 2) {
				// Entries are separated by '\r'. Both caller names and local-form numbers are
				// matched against them. Blank entries are dropped, so the empty name of an
				// unknown caller matches none.
				String[] blackedList = listFromFile[0].split ("\r");
				blackList = new ArrayList (Arrays.asList (blackedList));
				blackList.removeAll (Arrays.asList (""));
				String[] whitedList = listFromFile[1].split ("\r");
				whiteList = new ArrayList (Arrays.asList (whitedList));
				whiteList.removeAll (Arrays.asList (""));
			}
		} catch (Exception e) {
			//A missing list file leaves both lists empty
		}

		//Get SDK version
		sdkVersion = Integer.valueOf (Build.VERSION.SDK).intValue();

        String state = intent.getStringExtra (TelephonyManager.EXTRA_STATE);
        String incomingNumber = intent.getStringExtra (TelephonyManager.EXTRA_INCOMING_NUMBER);
        
        /** /////////////////////////////////////////////////////////////////////////////////////////
        *============================================================================================
        *
        *Auto Rejection and Ring for VIP
        *
        *======================================================================================== */
        boolean killInComing = false;
           
        if (TelephonyManager.EXTRA_STATE_RINGING.equals (state)) {
        	
            //Start to process ringing
            ringHandled = true;
            String callerName = "";

            if (incomingNumber != null) {
	            Cursor cur;
	
				//initial cursor object
				if (sdkVersion < 5) {
					CB16  thePhoneHelper = new CB16 (context);
					cur = thePhoneHelper.CheckPhone (incomingNumber);
				}
				else {
					CB20 theContactsHelper = new CB20 (context);
					cur = theContactsHelper.CheckPhone (incomingNumber);
				}
	
				//Look up caller name
				int cur_len = 0;				
				if (cur != null) {
					cur_len = cur.getCount();				
					if (cur_len > 0) {
						cur.moveToFirst();
						// Column 2 is the display name in the projections of both helpers.
						callerName = cur.getString (2);
					}
					cur.close();
				}
				
				//Remember the number if the caller is not in contacts (and auto add unknow numbers is set).
				unknownNumber = "";

				// Callers found in contacts are never stored, so IDLE offers to add only unknown
				// numbers.
				if ((cur_len == 0) && autoAddUnknown) {
					unknownNumber = incomingNumber;
				}
				
				// With "+886", "+886912345678" becomes "0912345678", the local form the lists are
				// compared against. Every occurrence of the code is replaced.
				String incomingNumberTw = incomingNumber.replace (countryCode, "0");
	
				//Reject unknown, hidden and private numbers
				if ((incomingNumber.equals ("-1")) && (blockLevel.equals ("1"))
				|| (cur_len == 0) && (blockLevel.equals("2"))
				//Reject all strangers and friends even
				|| blockLevel.equals("3")
				//Reject black list only
				|| (blackList.contains (callerName) || blackList.contains (incomingNumberTw)) && (blockLevel.equals("4"))
				//Reject all strangers but friends
				|| (!whiteList.contains (callerName) && !whiteList.contains (incomingNumberTw) && (blockLevel.equals("5")))) {
					//Judge if it's in our scheduled time, reject call if yes
					Calendar c = Calendar.getInstance();
					// Minutes since midnight, for example 13:45 gives 825.
					int curMinute = c.get (Calendar.HOUR_OF_DAY) * 60;
					curMinute += c.get (Calendar.MINUTE);
		
					// Both ends are inclusive. When end is below start, the window wraps past
					// midnight: with start 1380 and end 420, minute 30 (00:30) is blocked.
					if (((blockEndMinute >= blockStartMinute)
					&& (curMinute >= blockStartMinute) 
					&& (curMinute <= blockEndMinute))
					|| ((blockEndMinute < blockStartMinute)
					&& ((curMinute >= blockStartMinute)
					|| (curMinute <= blockEndMinute)))) {
						// Cleared so that a blocked caller is never offered for adding.
						unknownNumber = "";
						killInComing = true;
						
						try {
							//Get ring mode	from Audio Manager
							originalRingerMode = audioManager.getRingerMode(); 
							audioManager.setRingerMode (AudioManager.RINGER_MODE_SILENT);
						} catch (Exception e) {
					        e.printStackTrace();
					    }
						
					    // With any other block_action, or without the hidden telephony interface,
					    // the call is only silenced and is left ringing.
					    if (blockAction.equals("1") && telephony != null) {
							try {
								telephony.endCall();
							} catch (RemoteException e) {
								e.printStackTrace();
							}
					    }
					}
					//Ring if person is in white list.
					else if ((whiteList.contains (callerName) || whiteList.contains (incomingNumberTw)) && vipHelp) {
						raiseRingerVolume();
					}				
				}
				//Ring if person is in white list.
				else if ((whiteList.contains (callerName) || whiteList.contains (incomingNumberTw)) && vipHelp) {
					raiseRingerVolume();
				}
				
				// The IDLE broadcast starts from freshly loaded fields, so the ringer values and
				// flags must be persisted here.
				saveState();
            }

			else {
			    //Permanently save state
				unknownNumber = "";				
				// A ringing call without a number still marks ringHandled.
				saveState();
            }                        
        }

        /** /////////////////////////////////////////////////////////////////////////////////////////
         *============================================================================================
         *
         *After auto ringing in user is Disconnected/aborted/ended call
         *Show pop up window if user add unknow number or just deliver to home without hesitate
         *
         *======================================================================================== */           
        else if (TelephonyManager.EXTRA_STATE_IDLE.equals (state)){
        	//--------------Recover ringer state if we change ringer type to silent mode ----------------------------------------
			
        	//Recover ringing mode, volume, and vibrate mode.
			if (this.originalRingerMode != -100) {
	            try {
	        		audioManager.setRingerMode (this.originalRingerMode);
				} catch (Exception e) {
			        e.printStackTrace();
			    }
	            
	            this.originalRingerMode = -100;
			}

			if (this.originalVolume != -100) {
	            try {
			        audioManager.setStreamVolume (AudioManager.STREAM_RING, this.originalVolume, AudioManager.FLAG_SHOW_UI);
				} catch (Exception e) {
			        e.printStackTrace();
			    }
				
	            this.originalVolume = -100;
			}

			if (this.originalVibrate != -100) {
	            try {
	        		audioManager.setVibrateSetting (AudioManager.VIBRATE_TYPE_RINGER, this.originalVibrate);
				} catch (Exception e) {
			        e.printStackTrace();
			    }               
	            
	            this.originalVibrate = -100;
			}

			//----------------------------------------------------------------------------------------------------------------
						
            //----------If this is a 'Ring-In' call & nothing happen, auto show or add unknown number----------------------------
            if (ringHandled) {
			    //Perform add contract ui if user is in an unknown number and user has enabled autoAddUnknow option
			    if (!unknownNumber.equals ("") && autoAddUnknown) {
                   	//Short delay before showing the dialog
                    try {
						// This sleep holds the thread that runs onReceive, which is the main
						// thread.
						Thread.sleep(1200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			    	
					Intent myIntent = new Intent();
				    myIntent.putExtra ("NewNumber", unknownNumber);
				    myIntent.setClassName (context, "gpc.myweb.hinet.net.SmartDialTW.CallReceiverShow");
				    myIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				    context.startActivity (myIntent);
			    }	
            }

		   //--------------Turn to home and launch smartdialTW -----------------------
		   else if (!afterCallAction.equals("0")) {
			   try {
					Thread.sleep (160);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				//For Auto-go-to-home option:
				if (afterCallAction.equals("1")) {
					Intent i = new Intent();
					i.setAction (Intent.ACTION_MAIN);
					i.addCategory (Intent.CATEGORY_HOME);
					i.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
				//For Auto-smartdialer option: go home, then open SmartDialTW
				else {
					Intent i = new Intent();
					i.setAction (Intent.ACTION_MAIN);
					i.addCategory (Intent.CATEGORY_HOME);
					i.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity (i);
					// The same intent is reused. setClassName makes it explicit, so the second
					// start opens SmartDialTW over the home screen.
					i.setClassName (context,"gpc.myweb.hinet.net.SmartDialTW.SmartDialTW");
					i.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity (i);
				}
        	}
			
            // Reset call state
            ringHandled = false;
            unknownNumber = "";
            // Stored state is reset so the next call starts clean.
            saveState();        
        }
        
        /** /////////////////////////////////////////////////////////////////////////////////////////
         *============================================================================================
         *
         *Start mService you choose (except for user select none)
         *
         *======================================================================================== */
        if (serviceOptionA || serviceOptionB || serviceOptionC || serviceOptionD || serviceOptionE) {
       	 //Only when the call was not blocked
        	if (!killInComing) {
		        // killInComing can only be true on RINGING, so the stop branch always runs for
		        // other states.
		        if (TelephonyManager.EXTRA_STATE_RINGING.equals (state)) {
		            try {
		            	Log.i ("SmartDialTW", "Try to start service");
		            	Intent theTempService = new Intent (this.context, mService1.class);
		            	theTempService.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			            this.context.startService (theTempService);
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }
		        }
		        else {
		        	// Any state other than RINGING, including OFFHOOK, stops the service.
		        	try {
		        		Log.i ("SmartDialTW", "Try to close service");
		            	Intent theTempService = new Intent (this.context, mService1.class);
		            	this.context.stopService (theTempService);
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }
		        }
        		
        	}
        }
    }
}
