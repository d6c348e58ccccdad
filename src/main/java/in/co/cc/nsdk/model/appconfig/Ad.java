/*
 * Ad section of the app config, holding a list of Incentive entries.
 */
package in.co.cc.nsdk.model.appconfig;

import java.util.List;

public class Ad {
    public List<Incentive> incentive;
}
