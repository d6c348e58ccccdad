// Stand-in for the MobVista SDK: only the members this project calls; it loads, shows and records nothing.
package com.mobvista.msdk.out;

public class Frame {
}
