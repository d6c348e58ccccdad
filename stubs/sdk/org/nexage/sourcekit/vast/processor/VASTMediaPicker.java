// Stand-in for the Nexage VAST source kit: only the members this project calls.
package org.nexage.sourcekit.vast.processor;

public interface VASTMediaPicker {
}
