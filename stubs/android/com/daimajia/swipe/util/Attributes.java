// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.util.Attributes: the open mode of a swipe
// list (Single keeps at most one row open).
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        /**
         * Only Single here; the library also has Multiple, which lets several rows stay open.
         */
        Single
    }
}
