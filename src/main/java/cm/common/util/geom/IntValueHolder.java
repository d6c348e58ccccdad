package cm.common.util.geom;

/**
 * This interface defines a way to get and set integer values.
 */
public interface IntValueHolder {

	/**
	 * Gets the value.
	 * 
	 * @return the value.
	 */
	int getValue();
	
	/**
	 * Sets the value.
	 * 
	 * @param value the value to set.
	 */
	void setValue(int value);

}
