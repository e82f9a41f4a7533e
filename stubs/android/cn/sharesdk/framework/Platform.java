// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (plain): there is no share service behind
// it, so share() sends nothing and reports the share as cancelled to the listener.
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_TEXT = 1;
    /** The action code the listener is given for a share. */
    private static final int ACTION_SHARE = 1;

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sends nothing and always reports a cancel, unlike ShareSDK, which shares through the
     * platform.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /** What to share: type, title and text. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
