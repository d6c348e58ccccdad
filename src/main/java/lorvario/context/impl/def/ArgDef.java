/*
 * Describes one argument or property value in one of several forms: a class name or resolved
 * class, a literal string, a reference string, a nested ValueDef, or a ready object.
 */
package lorvario.context.impl.def;

import lorvario.util.lang.AbstractEntity;

public class ArgDef extends AbstractEntity {

	private static final long serialVersionUID = -1348540586377514452L;

	/**
	 * argClass is the only field here with a public setter, so outside code can attach a resolved
	 * Class next to the textual className.
	 */
	Class<?> argClass;

	String className;

	Object object;

	String ref;

	String value;

	ValueDef valueDef;

	public final String getClassName() {
		return className;
	}

	private void setClassName(String className) {
		this.className = className;
	}

	public final String getValue() {
		return value;
	}

	private void setValue(String value) {
		this.value = value;
	}

	public final String getRef() {
		return ref;
	}

	private void setRef(String ref) {
		this.ref = ref;
	}

	public final ValueDef getValueDef() {
		return valueDef;
	}

	private void setValueDef(ValueDef value) {
		this.valueDef = value;
	}

	public final Class<?> getArgClass() {
		return argClass;
	}

	public final void setArgClass(Class<?> argClass) {
		this.argClass = argClass;
	}

	public final Object getObject() {
		return object;
	}

	private void setObject(Object object) {
		this.object = object;
	}
}
