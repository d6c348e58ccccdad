/*
 * Names something to invoke and lists its argument definitions; getArgCount reports 0 when no list
 * is set, so callers need no null check to count arguments.
 */
package lorvario.context.impl.def;

import java.util.List;

import lorvario.util.lang.AbstractEntity;

public class InvocableDef extends AbstractEntity {

	private static final long serialVersionUID = -3252128278402445803L;

	String name;

	public final int getArgCount() {
		return argDefs == null ? 0 : argDefs.size();
	}

	public final String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	List<ArgDef> argDefs;

	public final List<ArgDef> getArgDefs() {
		return argDefs;
	}

	private void setArgDefs(List<ArgDef> argDefs) {
		this.argDefs = argDefs;
	}
}
