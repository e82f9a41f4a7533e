// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (plain): the platform's name; sharing through it
// goes nowhere (see Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
