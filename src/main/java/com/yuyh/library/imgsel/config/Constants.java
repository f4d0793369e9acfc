/*
 * Holds fixed Chinese-language texts, each naming the permissions being requested (camera,
 * microphone, external storage read, or device info) and the feature that needs them. The class
 * has only public static final String fields, so callers read them directly and nothing is
 * computed or shared at run time.
 */
package com.yuyh.library.imgsel.config;

public class Constants {
    /**
     * Camera request for QR scanning to search fabric goods and for scan-to-log-in on a PC.
     */
    public static final String CameraContent = "3号馆正在向您获取\"相机权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于二维码扫码搜索面料商品和扫码PC登录服务";
    public static final String PHOTOCONTENT2 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于更换头像服务";
    /**
     * Storage-read requests for instant-messaging features: picking, sending and saving images,
     * videos and files.
     */
    public static final String QIYUCONTENT = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中从相册里选择图片和视频发送服务";
    /**
     * Camera plus microphone request, used for recording and sending video in chat.
     */
    public static final String QIYUCONTENT1 = "3号馆正在向您获取\"相机权限与麦克风权限\"，同意后,将允许APP使用相机和麦克风，主要用于即时通讯中录制视频并发送服务";
    public static final String QIYUCONTENT2 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中保存图片到本地服务";
    public static final String QIYUCONTENT3 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中保存视频到本地服务";
    public static final String QIYUCONTENT4 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地视频发送服务";
    public static final String QIYUCONTENT5 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地文件发送服务";
    public static final String QIYUCONTENT6 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地图片发送服务";
    public static final String QIYUCONTENT7 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于即时通讯中拍照并发送服务";
    public static final String QIYUCONTENT8 = "3号馆正在向您获取\"相机权限与麦克风权限\"，同意后,将允许APP使用相机和麦克风，主要用于即时通讯中录音服务";
    /**
     * Storage-read requests for album image upload in feedback and after-sales.
     */
    public static final String photoContent3="3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于意见反馈中相册图片上传服务";
    public static final String photoContent4="3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于售后中相册图片上传服务";
    /**
     * Camera plus storage requests for photo-based product search, purchase-request image upload,
     * and avatar changes.
     */
    public static final String CAMERACONTENT2="3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于拍摄照片发送后台进行商品搜索服务";
    public static final String CAMERACONTENT3="3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于提交一键求购订单时，需要上传您的需求图片服务";
    public static final String CAMERACONTENT4="3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于提交一键求购订单时，需要上传您的需求图片服务";
    public static final String CAMERACONTENT5="3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于拍摄照片保存到相册并更换头像服务";
    /**
     * Same avatar text as the one above, but it names only the camera permission.
     */
    public static final String CAMERACONTENT51="3号馆正在向您获取\"相机权限\"，同意后,将允许APP使用拍摄照片，主要用于拍摄照片保存到相册并更换头像服务";
    public static final String CAMERACONTENT7="3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于意见反馈中图片拍摄上传服务";
    public static final String CAMERACONTENT8="3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于售后中相册图片拍摄上传服务";

    /**
     * Storage-only variant of the photo product-search text.
     */
    public static final String CAMERACONTENT21="3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于拍摄照片发送后台进行商品搜索服务";
    /**
     * Device-info plus storage request for one-tap login, which reads the SIM carrier number and
     * logs its SDK.
     */
    public static final String LOGINCONTENT = "3号馆正在向您获取\"获取设备信息权限和，外置储存器读取权限\"，同意后,将允许APP使用设备信息和读取储存中的图片、文件等内容，主要用于一键登录中获取SIM卡运营商电话号码与记录一键登录SDK日志服务";

}
