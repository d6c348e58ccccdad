/*
 * Pairs a type string with a reference string; ContextDef keeps a list of these beside its bean
 * definitions and child contexts.
 */
package lorvario.context.impl.def;

import lorvario.util.lang.AbstractEntity;

public class ParserDef extends AbstractEntity {

	private static final long serialVersionUID = -7331529632144023855L;

	String type;

	String ref;

	public final String getType() {
		return type;
	}

	private void setType(String type) {
		this.type = type;
	}

	public final String getRef() {
		return ref;
	}

	private void setRef(String ref) {
		this.ref = ref;
	}
}
