// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (plain): the platform's name; sharing through it
// goes nowhere (see Platform).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";
}
