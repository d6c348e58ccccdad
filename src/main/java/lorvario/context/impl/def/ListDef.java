/*
 * Value definition whose content is an ordered list of nested value definitions, each possibly a
 * bean, list or map.
 */
package lorvario.context.impl.def;

import java.util.ArrayList;

public class ListDef extends ValueDef {

	private static final long serialVersionUID = -5450327112657562057L;

	ArrayList<ValueDef> values;

	public final ArrayList<ValueDef> getValues() {
		return values;
	}

	private void setValues(ArrayList<ValueDef> values) {
		this.values = values;
	}

}
