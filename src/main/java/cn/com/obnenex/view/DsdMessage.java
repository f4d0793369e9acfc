/*
 * Plain holder of a view type code and a string that holds either text or an image address; the
 * private constructor means objects come only from the two static factories.
 */
package cn.com.obnenex.view;

/**
 * 类说明：帮助与反馈聊天列表的一条消息。type 是列表的视图类型
 * （0 自己发的文字，1 收到的文字，2 收到的图片，3 自己发的图片），
 * content 对文字消息是文字内容，对图片消息是图片地址。
 */
public class DsdMessage {

    private int type;
    private String content;

    private DsdMessage(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both factories build identical objects; the name only signals whether content holds text or
     * an image address, and type is not checked against either.
     */
    public static DsdMessage createTxtMessage(int type, String content) {
        return new DsdMessage(type, content);
    }

    /**
     * 图片消息：图片地址存放在 content 中。
     */
    public static DsdMessage createImageMessage(int type, String image) {
        return new DsdMessage(type, image);
    }

    @Override
    public String toString() {
        // Debug form; type 1 with content "hi" prints [type:1 content:hi].
        return "[type:" + type + " content:" + content + "]";
    }
}
