/*
 * Holds one chat message of a given type, built through three static factories for text, image and
 * goods messages. The type constants number six kinds from 0 to 5. Which fields a message fills
 * depends on the factory that made it. All fields stay mutable through setters.
 */
package cn.com.obnenex.view;

public class PurchaseDsdMessage {

    /**
     * Values run from 0 to 5 in this order: send text, receive text, receive image, send image,
     * receive goods, send goods. Each is an offset from this base, so that order is fixed.
     */
    public static final int MESSAGE_TYPE_SEND_TXT = 0x0;
    public static final int MESSAGE_TYPE_RECV_TXT = MESSAGE_TYPE_SEND_TXT + 1;
    public static final int MESSAGE_TYPE_RECV_IMAGE = MESSAGE_TYPE_SEND_TXT + 2;
    public static final int MESSAGE_TYPE_SEND_IMAGE = MESSAGE_TYPE_SEND_TXT + 3;
    public static final int MESSAGE_TYPE_RECV_GOODS = MESSAGE_TYPE_SEND_TXT + 4;
    public static final int MESSAGE_TYPE_SEND_GOODS = MESSAGE_TYPE_SEND_TXT + 5;

    /**
     * Six, one past the highest type, so the types fit an index range of that size.
     */
    public static final int MESSAGE_TYPE_COUNT = MESSAGE_TYPE_SEND_GOODS + 1;

    private int type;
    private String content;
    private boolean isFabric;
    private double price;
    private String goodsName;
    private String image;
    private String spuId;

    /**
     * Used by the text and image factories; the goods fields stay at their defaults of null, 0 and
     * false.
     */
    private PurchaseDsdMessage(int type, String content, String image) {
        this.type = type;
        this.content = content;
        this.image = image;
    }

    /**
     * The content argument is stored as the image and content itself stays null, so a goods
     * message exposes its picture through getImage.
     */
    private PurchaseDsdMessage(int type, String spuId, String content, String goodsName, double price, boolean isFabric) {
        this.type = type;
        this.spuId = spuId;
        this.image = content;
        this.goodsName = goodsName;
        this.price = price;
        this.isFabric = isFabric;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public boolean isFabric() {
        return isFabric;
    }

    public void setFabric(boolean fabric) {
        isFabric = fabric;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    @Override
    public String toString() {
        StringBuffer strBf = new StringBuffer();
        // Type and content are joined without a separator, e.g. type 1 with content hi gives
        // [type:1content:hi].
        strBf.append("[").append("type:").append(type).append("content:").append(content).append("]");
        return strBf.toString();
    }

    /**
     * Keeps type and content; the image argument is not stored, so getImage returns null.
     */
    public static PurchaseDsdMessage createTxtMessage(int type, String content, String image) {
        return new PurchaseDsdMessage(type, content, null);
    }

    /**
     * Keeps type and image; content stays null.
     */
    public static PurchaseDsdMessage createImageMessage(int type, String content, String image) {
        return new PurchaseDsdMessage(type, null, image);
    }

    public static PurchaseDsdMessage createGoodsMessage(int type, String spuId, String content, String goodsName, double price, boolean isFabric) {
        return new PurchaseDsdMessage(type, spuId, content, goodsName, price, isFabric);
    }
}
