/*
 * A context definition forms a tree in which each node holds bean definitions, parser definitions
 * and child contexts. findBeanDef searches this node's beans and then its children, always from
 * the last entry to the first. collectBeanDefs flattens the whole tree into one map keyed by bean
 * id, recording each context it visits by context id.
 */
package lorvario.context.impl.def;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.LangUtils;

public class ContextDef extends AbstractEntity {

	private static final long serialVersionUID = 7866586112523783452L;

	public String id;

	public ArrayList<BeanDef> beanDefs;

	public ArrayList<ContextDef> contextDefs;

	public ArrayList<ParserDef> parserDefs;

	private BeanDef findBeanDef(String id) {
		BeanDef def;

		// The search runs backwards, so when an id appears twice in beanDefs the later entry wins;
		// children are searched only after there is no local match, and a null id throws
		// NullPointerException at equals.
		for (int i = beanDefs.size() - 1; i >= 0; i--) {
			def = beanDefs.get(i);
			if (id.equals(def.id)) {
				return def;
			}
		}

		if (!LangUtils.isEmpty(contextDefs)) {
			for (int i = contextDefs.size() - 1; i >= 0; i--) {
				def = contextDefs.get(i).findBeanDef(id);
				if (def != null) {
					return def;
				}
			}
		}

		return null;
	}

	private BeanDef getBeanDef(String id) {
		return findBeanDef(id);
	}

	public final Map<String, BeanDef> collectBeanDefs(Map<String, BeanDef> results, Map<String, ContextDef> contextDefs) {
		if (results == null) {
			results = new HashMap<String, BeanDef>();
		}
		if (contextDefs == null) {
			contextDefs = new HashMap<String, ContextDef>();
		}
		// A context already recorded under its id adds no beans a second time, but its children
		// are still walked below.
		if (!contextDefs.containsKey(id)) {
			contextDefs.put(id, this);
			if (!LangUtils.isEmpty(beanDefs)) {
				for (BeanDef def : beanDefs) {
					// A bean id that was already collected, from this context or from another one,
					// stops the walk with a RuntimeException.
					if (results.containsKey(def.id)) {
						throw new RuntimeException("Duplicate bean id: " + def.id);
					}
					results.put(def.id, def);
				}
			}
		}
		if (!LangUtils.isEmpty(this.contextDefs)) {
			for (ContextDef def : this.contextDefs) {
				def.collectBeanDefs(results, contextDefs);
			}
		}
		return results;
	}
}
