/*
 * Base for value definitions, holding a ready object, a literal string and a list of property
 * definitions.
 */
package lorvario.context.impl.def;

import java.util.ArrayList;

import lorvario.util.lang.AbstractEntity;

public class ValueDef extends AbstractEntity {

	private static final long serialVersionUID = 7962517400545054859L;

	public Object object;

	public String value;

	public ArrayList<PropertyDef> propertyDefs;

}
