/*
 * Turns parallel per-row lists of call-log and contact data into list rows for the dialer.
 * getCount takes the row count from names, and every list is read at the same position. getView
 * picks an old or new row layout and reuses inflated rows through a holder kept in the view tag.
 * It fills the text from dialer settings, then chooses the row icon from the dialer's locked and
 * safe sets, the call type, or a contact photo cached in dialer.contactCache, with
 * dialer.missingIcons recording contacts already found to have no photo. Row listeners call
 * dialer.dial with the row position.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

final class CallLogAdapter extends BaseAdapter {
	final SmartDialTW dialer;
	/**
	 * The seven lists are parallel, so entry i of each describes row i; nothing in this class adds
	 * to them, and getView only reads them.
	 */
	List<String> names = new ArrayList<String>(); // contacts name(s)
	List<String> numbers = new ArrayList<String>(); // phone numbers
	List<String> locations = new ArrayList<String>(); // contacts location
	List<String> dates = new ArrayList<String>(); // dates
	List<String> statuses = new ArrayList<String>(); // statuses
	List<Integer> callTypes = new ArrayList<Integer>(); // call type
	List<Integer> contactIds = new ArrayList<Integer>();// contact ids
	private LayoutInflater inflater;
	/**
	 * Localized no-phone text, compared with numbers entries so that rows without a number get a
	 * full-width text pad.
	 */
	private String noPhoneText = null;

	public CallLogAdapter(SmartDialTW mDialer, Context context) {
		dialer = mDialer;
		noPhoneText = dialer.getString(R.string.no_phone);
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// Row count comes from names alone, so a shorter numbers, dates or other list makes
		// getView throw for the missing positions, and its catch only logs that.
		return names.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself, boxed, rather than row data; getItemId likewise uses the
		// position as the id.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	// Builds one list row; the old layout is used below SDK 5 or when the new
	// layout is disabled.
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (dialer.sdkVersion < 5 || !dialer.newLayout) {
			// A recycled row reuses the holder stored in its tag; a new row is inflated from
			// list_item_old and gets a fresh holder stored as its tag.
			OldViewHolder holder = null;
			try {
				if (convertView != null) {
					holder = (OldViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.list_item_old, null);
					holder = new OldViewHolder(convertView);
					convertView.setTag(holder);
				}
				holder.text1.setTextColor(dialer.defaultTextColor);
				holder.text2.setTextColor(dialer.defaultTextColor);
				holder.text3.setTextColor(dialer.defaultTextColor);
				holder.text4.setTextColor(dialer.defaultTextColor);
				holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize + 1);
				holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize - 5);
				holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize - 9);
				holder.text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize - 9);
				if (numbers.get(position).equals("-2"))
					holder.text2.setText(dialer.getString(R.string.private_call)); // private call
				else
					holder.text2.setText(numbers.get(position));

				// Example: textSize 20 gives (int)(44.0 + 2) = 46.
				int iconSize = (int) ((dialer.textSize * 2.2) + 2);// icon plus padding
				// Calls of type 11 to 13 in orientation 0, rows showing the no-phone text and
				// private rows get a full-width pad. Other rows get a narrower pad beside the call
				// icon, and only they get the icon's click and long-click listeners set here.
				// Nothing happens when the layout has no pad.
				if (holder.listPad != null)
					if ((dialer.orientation == 0 && callTypes.get(position) >= 11 && callTypes.get(position) <= 13) || numbers.get(position).equals(noPhoneText)
							|| numbers.get(position).equals("-2"))
						holder.listPad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					else {
						// Width is in raw pixels here: with screenWidth 320 and iconSize 46 it is
						// 320 - 46 - 58 = 216.
						holder.listPad.setLayoutParams(new LinearLayout.LayoutParams(dialer.screenWidth - iconSize - 58, LinearLayout.LayoutParams.WRAP_CONTENT));
						holder.callIcon.setOnClickListener(new OldCallLogItemClickListener(this, position));
						holder.callIcon.setOnLongClickListener(new OldCallLogItemLongClickListener(this, position));
					}
				holder.text1.setText(names.get(position));

				// Types 2 to 10 show the type in parentheses, so type 3 gives "(3) "; all other
				// types show the location string.
				if (callTypes.get(position) <= 10 && callTypes.get(position) > 1) {
					holder.text3.setText("(" + (callTypes.get(position)) + ") ");
				} else {
					holder.text3.setText(locations.get(position));
				}
				// "0" means no date. With showRawTime the stored string is shown as is. For types
				// above 10 it is replaced by the o91 prefix plus the value, read as seconds and
				// scaled to milliseconds, formatted with the o92 pattern.
				String dt = "";
				if (!dates.get(position).equals("0") && dialer.showRawTime)
					dt = dates.get(position);
				if (!dates.get(position).equals("0") && callTypes.get(position) > 10) {
					dt = dialer.getString(R.string.o91) + android.text.format.DateFormat.format(dialer.getString(R.string.o92), Long.valueOf(dates.get(position)) * 1000) + " ";
					// For type 12 with billing on, the roaming rate applies when check_operator of
					// the number differs from homeOperator, otherwise the home rate. The rate is
					// multiplied by the same stored value and rounded, so rate "0.5" and value
					// "120" append "$:60". A parse failure is logged and no charge is added.
					if (callTypes.get(position) == 12 && dialer.showBilling) {
						try {
							if (dialer.homeOperator != SmartDialTW.check_operator(numbers.get(position)))
								dt += "$:" + Math.round(Double.valueOf(dialer.roamingRate) * Long.valueOf(dates.get(position)));
							else
								dt += "$:" + Math.round(Double.valueOf(dialer.homeRate) * Long.valueOf(dates.get(position)));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				holder.text4.setText(dt);

				holder.setLayout(iconSize);
				// The name is cut at the first "\n(" so "Ann\n(2)" is looked up as "Ann" in the
				// locked and safe sets; the number is checked as well.
				String countName = names.get(position);
				if (countName.indexOf("\n(") >= 0)
					countName = countName.substring(0, countName.indexOf("\n("));

				// Locked wins over safe, and both win over the call-type and photo icons; types 11
				// to 29 get the lock or safe icon, other types the view_ variant.
				if (dialer.lockedNumbers.contains(countName) || dialer.lockedNumbers.contains(numbers.get(position))) {
					if (callTypes.get(position) > 10 && callTypes.get(position) < 30) {
						holder.actionImage.setBackgroundColor(0x0);
						holder.actionImage.setImageResource(R.drawable.lock);
					} else {
						holder.actionImage.setBackgroundColor(0x0);
						holder.actionImage.setImageResource(R.drawable.view_lock);
					}
				} else if (dialer.safeNumbers.contains(countName) || dialer.safeNumbers.contains(numbers.get(position))) {
					if (callTypes.get(position) > 10 && callTypes.get(position) < 30) {
						holder.actionImage.setBackgroundColor(0x0);
						holder.actionImage.setImageResource(R.drawable.safe);
					} else {
						holder.actionImage.setBackgroundColor(0x0);
						holder.actionImage.setImageResource(R.drawable.view_safe);
					}
				} else if (callTypes.get(position) >= 11 && callTypes.get(position) <= 13) { // call
					// A name carrying "\n(" takes the three_way icon in place of the incoming,
					// missed or outgoing one.
					if (names.get(position).indexOf("\n(") >= 0) {
						holder.actionImage.setBackgroundColor(0x0);
						holder.actionImage.setImageResource(R.drawable.three_way);
					} else {
						if (callTypes.get(position) == 11) { // incoming
							holder.actionImage.setBackgroundColor(0x0);
							holder.actionImage.setImageResource(android.R.drawable.sym_call_incoming);
						} else if (callTypes.get(position) == 13) { // missed
							holder.actionImage.setBackgroundColor(0x0);
							holder.actionImage.setImageResource(android.R.drawable.sym_call_missed);
						} else if (callTypes.get(position) == 12) { // outgoing
							holder.actionImage.setImageResource(android.R.drawable.sym_call_outgoing);
							holder.actionImage.setBackgroundColor(0x0);
						}
					}
				} else { // picture actions
					// plainIcons skips photos: type 30 gets the favor background, every other type
					// gets view.
					if (dialer.plainIcons) {
						if (callTypes.get(position) == 30)
							holder.actionImage.setBackgroundResource(R.drawable.favor);
						else
							holder.actionImage.setBackgroundResource(R.drawable.view);
					} else {
						Bitmap m = null;
						// The cache is read only when it is non-empty; a miss falls through to
						// missingIcons and then to a photo load.
						if (dialer.contactCache != null && dialer.contactCache.size() > 0) {
							m = dialer.contactCache.get(contactIds.get(position).toString());
						}
						if (m == null) {
							if (dialer.missingIcons.contains(contactIds.get(position))) {
								if (callTypes.get(position) == 30)
									holder.actionImage.setBackgroundResource(R.drawable.favor);
								else
									holder.actionImage.setBackgroundResource(R.drawable.view);
							} else {
								// A loaded photo is decoded, cached under the contact id string
								// and used as background. A null result records the id in
								// missingIcons, so later binds of that contact skip the load and
								// show favor or view.
								byte[] photo_data = dialer.get_photo(contactIds.get(position));
								if (photo_data != null) {
									m = BitmapFactory.decodeByteArray(photo_data, 0, photo_data.length);
									try {
										// If storing fails, both the cache and missingIcons are
										// emptied, and the decoded bitmap is still shown for this
										// row.
										dialer.contactCache.put(contactIds.get(position).toString(), m);
									} catch (Exception e) {
										dialer.missingIcons.clear();
										dialer.contactCache.clear();
									}
									BitmapDrawable bd = new BitmapDrawable(m);
									holder.actionImage.setBackgroundDrawable(bd);
								} else {
									dialer.missingIcons.add(contactIds.get(position));
									if (callTypes.get(position) == 30)
										holder.actionImage.setBackgroundResource(R.drawable.favor);
									else
										holder.actionImage.setBackgroundResource(R.drawable.view);
								}
							}
						} else {
							BitmapDrawable bd = new BitmapDrawable(m);
							holder.actionImage.setBackgroundDrawable(bd);
						}
					}
					// overlay icon on top of the contact picture
					if (callTypes.get(position) == 30)
					{
						// The image layer sits over the background: type 30 gets favor2 over a
						// photo, or empty when plainIcons is set or the photo is missing; types
						// above 1 get the add overlay, the rest nothing.
						if (dialer.plainIcons || (dialer.missingIcons.contains(contactIds.get(position))))
							holder.actionImage.setImageResource(R.drawable.empty);
						else
							holder.actionImage.setImageResource(R.drawable.favor2);
					} else if (callTypes.get(position) > 1)
						holder.actionImage.setImageResource(R.drawable.add);
					else
						holder.actionImage.setImageResource(R.drawable.empty);
				}
			} catch (Exception e) {
				// Any failure is only logged, and the row is returned as filled so far.
				e.printStackTrace();
			}
		} else { // New android 2.0+ layout
			// Same flow as the old layout, using list_item and a holder built with the dialer
			// context; icons go through the holder's image methods instead of separate background
			// and overlay calls.
			ViewHolder holder = null;
			try {
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.list_item, null);
					holder = new ViewHolder(convertView, dialer.context);
					convertView.setTag(holder);
				}
				holder.text1.setTextColor(dialer.defaultTextColor);
				holder.text2.setTextColor(dialer.defaultTextColor);
				holder.text3.setTextColor(dialer.defaultTextColor);
				holder.text4.setTextColor(dialer.defaultTextColor);
				holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize + 1);
				holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize - 5);
				holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize - 9);
				holder.text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialer.textSize - 9);
				if (numbers.get(position).equals("-2"))
					holder.text2.setText(dialer.getString(R.string.private_call)); // private call
				else
					holder.text2.setText(numbers.get(position));
				int iconSize = (int) ((dialer.textSize * 2.2) + 2);// icon plus padding
				if (holder.listPad != null)
					if ((dialer.orientation == 0 && callTypes.get(position) >= 11 && callTypes.get(position) <= 13) || numbers.get(position).equals(noPhoneText)
							|| numbers.get(position).equals("-2"))
						holder.listPad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					else {
						// The -iconSize - 58 offset is in dips and converted to pixels before
						// screenWidth is added: at density 1.5 and iconSize 46, -104 dip becomes
						// -156, so the pad is screenWidth - 156 wide. Only a click listener is set
						// here.
						int padSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -iconSize - 58, dialer.getResources().getDisplayMetrics()));
						holder.listPad.setLayoutParams(new LinearLayout.LayoutParams(padSize + dialer.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
						holder.callIcon.setOnClickListener(new CallLogItemClickListener(this, position));
					}
				holder.text1.setText(names.get(position));

				if (callTypes.get(position) <= 10 && callTypes.get(position) > 1) {
					holder.text3.setText("(" + callTypes.get(position) + ") ");
				} else
					holder.text3.setText(locations.get(position));

				String dt = "";
				if (!dates.get(position).equals("0") && dialer.showRawTime)
					dt = dates.get(position);
				if (!dates.get(position).equals("0") && callTypes.get(position) > 10) {
					// time set in seconds !!
					dt = dialer.getString(R.string.o91) + android.text.format.DateFormat.format(dialer.getString(R.string.o92), Long.valueOf(dates.get(position)) * 1000) + " ";
					if (callTypes.get(position) == 12 && dialer.showBilling) {
						try {
							if (dialer.homeOperator != SmartDialTW.check_operator(numbers.get(position)))
								dt += "$:" + Math.round(Double.valueOf(dialer.roamingRate) * Long.valueOf(dates.get(position)));
							else
								dt += "$:" + Math.round(Double.valueOf(dialer.homeRate) * Long.valueOf(dates.get(position)));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				holder.text4.setText(dt);

				// iconSize is passed as pixels converted from dips, unlike the old layout, which
				// passes it unconverted.
				holder.setLayout((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, dialer.getResources().getDisplayMetrics())));
				// The holder gets this row's number and date strings with the dialer's shared
				// touch listener on every bind, so a recycled row carries the current row's
				// values.
				holder.setListener(numbers.get(position), dates.get(position), dialer.touchListener);

				String countName = names.get(position);
				if (countName.indexOf("\n(") >= 0)
					countName = countName.substring(0, countName.indexOf("\n("));

				if (dialer.lockedNumbers.contains(countName) || dialer.lockedNumbers.contains(numbers.get(position))) {
					if (callTypes.get(position) > 10 && callTypes.get(position) < 30)
						holder.setImageResource(R.drawable.lock);
					else
						holder.setImageResource(R.drawable.view_lock);
				} else if (dialer.safeNumbers.contains(countName) || dialer.safeNumbers.contains(numbers.get(position))) {
					if (callTypes.get(position) > 10 && callTypes.get(position) < 30)
						holder.setImageResource(R.drawable.safe);
					else
						holder.setImageResource(R.drawable.view_safe);
				} else if (callTypes.get(position) >= 11 && callTypes.get(position) <= 13) { // call
					if (names.get(position).indexOf("\n(") >= 0)
						holder.setImageResource(R.drawable.three_way);
					else {
						if (callTypes.get(position) == 11) // incoming
							holder.setImageResource(android.R.drawable.sym_call_incoming);
						else if (callTypes.get(position) == 13) // missed
							holder.setImageResource(android.R.drawable.sym_call_missed);
						else if (callTypes.get(position) == 12) // outgoing
							holder.setImageResource(android.R.drawable.sym_call_outgoing);
					}
				} else { // picture actions
					if (dialer.plainIcons) {
						if (callTypes.get(position) == 30)
							holder.setImageResource(R.drawable.favor);
						else
							holder.setImageResource(R.drawable.view);
					} else {
						Bitmap m = null;
						if (dialer.contactCache != null && dialer.contactCache.size() > 0) {
							m = dialer.contactCache.get(contactIds.get(position).toString());
						}
						if (m == null) {
							if (dialer.missingIcons.contains(contactIds.get(position))) {
								if (callTypes.get(position) == 30)
									holder.setImageResource(R.drawable.favor);
								else
									holder.setImageResource(R.drawable.view);
							} else {
								byte[] photo_data = dialer.get_photo(contactIds.get(position));
								if (photo_data != null) {
									m = BitmapFactory.decodeByteArray(photo_data, 0, photo_data.length);
									try {
										dialer.contactCache.put(contactIds.get(position).toString(), m);
									} catch (Exception e) {
										dialer.missingIcons.clear();
										dialer.contactCache.clear();
									}
									holder.setImageBitmap(m);
								} else {
									dialer.missingIcons.add(contactIds.get(position));
									if (callTypes.get(position) == 30)
										holder.setImageResource(R.drawable.favor);
									else
										holder.setImageResource(R.drawable.view);
								}
							}
						} else {
							holder.setImageBitmap(m);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// convertView is returned even when filling failed, so it can be a newly inflated but
		// partly filled row.
		return convertView;
	}
}
