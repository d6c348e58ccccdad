// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk.out;

public class Frame {
}
