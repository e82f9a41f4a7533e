// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (plain): the platform's name; sharing through it
// goes nowhere (see Platform).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}
