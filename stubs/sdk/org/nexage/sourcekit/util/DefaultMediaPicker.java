// Stand-in for the Nexage VAST source kit: only the members this project calls, doing nothing.
package org.nexage.sourcekit.util;

import android.content.Context;

public class DefaultMediaPicker implements org.nexage.sourcekit.vast.processor.VASTMediaPicker {
    public DefaultMediaPicker(Context context) {}
}
