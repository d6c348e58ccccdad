// Stand-in for the Nexage VAST source kit SDK: only the members this project calls; it loads, shows and records nothing.
package org.nexage.sourcekit.vast.processor;

public class VASTProcessor {
    public VASTProcessor(VASTMediaPicker p0) {}
    public org.nexage.sourcekit.vast.model.VASTModel getModel() { return null; }
    public int process(String p0) { return 0; }
}
