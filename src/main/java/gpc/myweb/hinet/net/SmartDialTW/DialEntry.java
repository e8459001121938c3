/*
 * Result row holding a name, a phone string, a numeric key and a priority, where ordering reads
 * the owner's sortMode on every comparison.
 */
package gpc.myweb.hinet.net.SmartDialTW;

final class DialEntry implements Comparable<DialEntry> {
	private SmartDialTW owner;
	String name;
	String phone;
	long number;
	int priority;
	DialEntry(SmartDialTW owner, long number, String name, String phone) {
		this.owner = owner;
		this.number = number;
		this.name = name;
		this.phone = phone;
		// Every entry starts at priority 1, so in priority mode fresh entries compare equal until
		// something changes it.
		this.priority = 1;
	}
	/**
	 * Ascending by number when sortMode is "1", otherwise by priority. Equal keys return 0.
	 */
	public final int compareTo(DialEntry other) {
		if ( owner.sortMode.equals("1") ) {
			return number > other.number ? 1 : number < other.number ? -1 : 0;
		} else {
			return priority > other.priority ? 1 : priority < other.priority ? -1 : 0;
		}
	}
	public final String toString() {
		return name + "\ufffdG" + phone + "," + number;
	}
}
