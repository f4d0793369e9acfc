/*
 * Event carrying a byte array of camera data together with an int event code, both set at
 * construction.
 */
package cn.com.obnenex.event;

//相机数据event
public class CameraDataEvent {
    private byte[] bytes;
    private int mEvent;

    public CameraDataEvent(byte[] bytes, int event) {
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
