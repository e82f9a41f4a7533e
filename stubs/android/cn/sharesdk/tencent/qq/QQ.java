// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (plain): the platform's name; sharing through it
// goes nowhere (see Platform).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";
}
