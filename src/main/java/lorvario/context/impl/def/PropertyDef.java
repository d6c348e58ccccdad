/*
 * Argument definition that targets a named property and adds a failSafe flag, which stays null
 * until something sets it.
 */
package lorvario.context.impl.def;

public class PropertyDef extends ArgDef {
	private static final long serialVersionUID = 3085576802079691969L;

	String name;

	Boolean failSafe;

	public final String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	private Boolean getFailSafe() {
		return failSafe;
	}

	private void setFailSafe(Boolean failSafe) {
		this.failSafe = failSafe;
	}
}
