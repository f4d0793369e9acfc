/*
 * Same layout as the first camera-data event: a byte array plus an int event code, set only by the
 * constructor.
 */
package cn.com.obnenex.event;

//相机数据event2
public class CameraDataEvent2 {
    private byte[] bytes;
    private int mEvent;

    public CameraDataEvent2(byte[] bytes, int event) {
        this.bytes = bytes;
        this.mEvent = event;
    }

    public int getmEvent() {
        return mEvent;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
