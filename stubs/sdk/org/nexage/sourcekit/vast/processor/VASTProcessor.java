// Stand-in for the Nexage VAST processor: processes nothing; every document ends in an error.
package org.nexage.sourcekit.vast.processor;

public class VASTProcessor {
    public VASTProcessor(VASTMediaPicker mediaPicker) {}
    public org.nexage.sourcekit.vast.model.VASTModel getModel() { return null; }
    public int process(String xmlData) { return 1; }
}
