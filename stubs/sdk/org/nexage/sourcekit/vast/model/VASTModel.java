// Stand-in for the Nexage VAST source kit: only the members this project calls, doing nothing.
package org.nexage.sourcekit.vast.model;

public class VASTModel {
    public String getPickedMediaFileURL() { return null; }
}
