/*
 * Value definition for a map, kept as an ordered list of key and value entries rather than as a
 * Map.
 */
package lorvario.context.impl.def;

import java.util.ArrayList;

public class MapDef extends ValueDef {

	private static final long serialVersionUID = -6862699500273092072L;

	ArrayList<MapEntry> entries;

	public final ArrayList<MapEntry> getEntries() {
		return entries;
	}

	private void setEntries(ArrayList<MapEntry> entries) {
		this.entries = entries;
	}

}
