/*
 * One map entry whose key and value are both value definitions, so keys as well as values can be
 * literals, beans, lists or maps.
 */
package lorvario.context.impl.def;

import lorvario.util.lang.AbstractEntity;

public class MapEntry extends AbstractEntity {

	private static final long serialVersionUID = -5927806726596600052L;

	ValueDef key;

	public final ValueDef getKey() {
		return key;
	}

	private void setKey(ValueDef key) {
		this.key = key;
	}

	ValueDef value;

	public final ValueDef getValue() {
		return value;
	}

	private void setValue(ValueDef value) {
		this.value = value;
	}
}
