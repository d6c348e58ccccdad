// Stand-in for the Nexage VAST source kit SDK: only the members this project calls, doing nothing.
package org.nexage.sourcekit.vast.processor;

public interface VASTMediaPicker {
}
