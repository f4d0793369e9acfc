/*
 * Checks which of three map apps is installed and opens a driving route in one of them through its
 * URI scheme. Each open method builds a query string, adding the start only when slat is non-zero
 * and always adding the destination. It then hands the string to startMap, which pins the intent
 * to that app's package. Names are percent-encoded with Uri.encode; coordinates use Java's default
 * double formatting.
 */
package cn.com.obnenex.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.com.obnenex.app.App;

/**
 * 类说明：调起高德、百度、腾讯地图导航
 * The open* methods take a start point (slat, slon, sname) and a destination (dlat, dlon, dname).
 * A start of 0,0 means "from my location", which all three apps use when no start is given.
 * Coordinates are GCJ-02 (the coordinate system the server's addresses use).
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";// 高德地图包名
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";// 百度地图包名
    public static final String PN_TENCENT_MAP = "com.tencent.map";// 腾讯地图包名

    /**
     * 检查应用是否安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is turned
            // into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdMapInstalled() {
        // Uses the application instance, so these three checks need no context from the caller.
        return isAvilible(App.getInstance(), PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isAvilible(App.getInstance(), PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isAvilible(App.getInstance(), PN_TENCENT_MAP);
    }

    /**
     * 打开高德地图导航（路线规划）
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder builder = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(context.getPackageName());
        // Only the latitude is tested: a start whose latitude is 0 is dropped even when its
        // longitude is not.
        if (slat != 0) {
            builder.append("&sname=").append(sname == null ? "" : Uri.encode(sname))
                    .append("&slat=").append(slat)
                    .append("&slon=").append(slon);
        }
        // With dlat 31.2 and dlon 121.5 this appends &dlat=31.2&dlon=121.5, then the encoded
        // destination name.
        builder.append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dname=").append(Uri.encode(dname))
                .append("&dev=0")
                .append("&t=0");
        startMap(context, PN_GAODE_MAP, builder.toString());
    }

    /**
     * 打开百度地图导航（路线规划，坐标类型 gcj02）
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder builder = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02");
        if (slat != 0) {
            // Baidu takes latitude first, then longitude, with the name after a | in the same
            // parameter, for example origin=latlng:31.2,121.5|name:...
            builder.append("&origin=latlng:").append(slat).append(",").append(slon)
                    .append("|name:").append(sname == null ? "" : Uri.encode(sname));
        }
        builder.append("&destination=latlng:").append(dlat).append(",").append(dlon)
                .append("|name:").append(Uri.encode(dname));
        startMap(context, PN_BAIDU_MAP, builder.toString());
    }

    /**
     * 打开腾讯地图（路线规划）
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder builder = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=")
                .append(context.getPackageName());
        if (slat != 0) {
            // Tencent splits the name (from) and the coordinates (fromcoord), again with latitude
            // before longitude.
            builder.append("&from=").append(sname == null ? "" : Uri.encode(sname))
                    .append("&fromcoord=").append(slat).append(",").append(slon);
        }
        builder.append("&to=").append(Uri.encode(dname))
                .append("&tocoord=").append(dlat).append(",").append(dlon);
        startMap(context, PN_TENCENT_MAP, builder.toString());
    }

    private static void startMap(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits resolution to that one app, so no chooser appears; if the app is
        // absent startActivity throws ActivityNotFoundException, which is not caught here, so the
        // is*Installed checks come first.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
