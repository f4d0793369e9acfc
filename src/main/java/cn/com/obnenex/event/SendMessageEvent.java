/*
 * Immutable pair of a message's content and its send type, passed to the constructor as content
 * first, then type.
 */
package cn.com.obnenex.event;

public class SendMessageEvent {

    private final String mContent;
    private final String mSendType;//发送消息的类型

    public String getmContent() {
        return mContent;
    }

    public String getmSendType() {
        return mSendType;
    }

    public SendMessageEvent(String content, String sendType) {
        this.mContent = content;
        this.mSendType = sendType;
    }
}
