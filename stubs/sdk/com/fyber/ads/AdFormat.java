// Stand-in for the Fyber SDK (real names of the shrunk build's classes): ad formats.
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}
