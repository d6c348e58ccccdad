/*
 * A list definition that also records the component type of the array its values form.
 */
package lorvario.context.impl.def;

public class ArrayDef extends ListDef {

	private static final long serialVersionUID = 9149765231528534365L;

	public Class<?> componentType;

	private Class<?> getComponentType() {
		return componentType;
	}

	private void setComponentType(Class<?> componentType) {
		this.componentType = componentType;
	}
}
