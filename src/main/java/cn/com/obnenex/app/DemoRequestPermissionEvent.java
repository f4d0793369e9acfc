/*
 * Answers permission-request events from the event interface it implements by first showing the
 * user its own explanation. onEvent drops events whose Activity is finishing and turns scene type
 * 10 into a short toast. For other types it shows a confirm dialog whose message is picked by
 * scene type; confirming reports success through the callback, while refusing or cancelling
 * intercepts the event. onDenyEvent shows a second dialog naming the missing permissions, built by
 * transToPermissionStr from the label map the constructor fills.
 */
package cn.com.obnenex.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.obnenex.ui.main.activity.MainActivity;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//请求权限事件处理逻辑
public class DemoRequestPermissionEvent implements UnicornEventBase<RequestPermissionEventEntry> {
    /**
     * MainActivity given at construction; it is used only as the Context for the scene-type-10
     * toast, while dialogs use the Context passed with each event.
     */
    private MainActivity mApplicationContext;

    /**
     * Maps Android permission names to Chinese display labels. Several permissions share one
     * label, such as both external-storage permissions mapping to 存储, so the set in
     * transToPermissionStr collapses them into one entry.
     */
    private Map<String, String> h5MessageHandlerMap = new HashMap<>();

    public DemoRequestPermissionEvent(MainActivity context) {
        mApplicationContext = context;
        h5MessageHandlerMap.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        h5MessageHandlerMap.put(Manifest.permission.CAMERA, "相机");
        h5MessageHandlerMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        h5MessageHandlerMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        //新增权限适配Android13
        h5MessageHandlerMap.put(Manifest.permission.READ_MEDIA_AUDIO, "多媒体文件");
        h5MessageHandlerMap.put(Manifest.permission.READ_MEDIA_IMAGES, "多媒体文件");
        h5MessageHandlerMap.put(Manifest.permission.READ_MEDIA_VIDEO, "多媒体文件");

        h5MessageHandlerMap.put(Manifest.permission.POST_NOTIFICATIONS, "通知栏权限");
    }

    /**
     * Each name is looked up in the map, names with no label are skipped, duplicates collapse in a
     * HashSet, and labels are joined with 、. A null, empty or all-unknown list yields an empty
     * string. For example RECORD_AUDIO, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE give two
     * labels, shown as 麦克风、存储 or 存储、麦克风, since HashSet order is not fixed.
     */
    private String transToPermissionStr(List<String> permissionList) {
        if (permissionList == null || permissionList.size() == 0) {
            return "";
        }

        HashSet<String> permissionSet = new HashSet<>();
        for (int i = 0; i < permissionList.size(); i++) {
            if(!TextUtils.isEmpty(h5MessageHandlerMap.get(permissionList.get(i)))) {
                permissionSet.add(h5MessageHandlerMap.get(permissionList.get(i)));
            }
        }
        if (permissionSet.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = permissionSet.iterator();
        while(iterator.hasNext()) {
            String item = iterator.next();
            sb.append(item).append("、");
        }
        // Removes the trailing 、 left by the loop; the separator is a single char, so one
        // deleteCharAt is enough.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void onEvent(final RequestPermissionEventEntry eventEntry, final Context context, final EventCallback<RequestPermissionEventEntry> callback) {

        // Showing a dialog on a finishing Activity fails, so such events are dropped without
        // calling the callback. A ContextWrapper is unwrapped one level only, and any other
        // Context goes straight on.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity && ((Activity)((ContextWrapper) context).getBaseContext()).isFinishing()){
                return;
            }
        }

        //判断是否是通知栏权限,是则只提示不弹窗
        int type = eventEntry.getScenesType();
        if (type == 10) {
            // Uses the stored MainActivity rather than the event Context, and returns without
            // calling the callback.
            Toast.makeText(mApplicationContext,"适配Android13,没有通知栏权限,需要给通知栏权限",Toast.LENGTH_SHORT).show();
            return;
        }
        //将权限列表转换成可读文本
       String showPermission = transToPermissionStr(eventEntry.getPermissionList());
        // The dialog is created before its message is chosen; setMessage on a created but unshown
        // AlertDialog still takes effect when show runs below.
        AlertDialog builder = new AlertDialog.Builder(context)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming hands the same entry back as processed.
                        callback.onProcessEventSuccess(eventEntry);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing intercepts the event. Dismissing with Back or an outside
                        // touch intercepts it too, through the cancel listener.
                        callback.onInterceptEvent();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onInterceptEvent();
                    }
                }).create();

        // Picks the explanation by scene type 0 to 8; any other type reaches show with no message
        // set.
        switch (type) {
            case 0:
               builder.setMessage("3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中从相册里选择图片和视频发送服务");
                break;
            case 1:
               builder.setMessage("3号馆正在向您获取\"相机权限与麦克风权限\"，同意后,将允许APP使用相机和麦克风，主要用于即时通讯中录制视频并发送服务");
                break;
            case 2:
               builder.setMessage("3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中保存图片到本地服务");
                break;
            case 3:
               builder.setMessage("3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中保存视频到本地服务");
                break;
            case 4:
               builder.setMessage("3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地视频发送服务");
                break;
            case 5:
               builder.setMessage("3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地文件发送服务");
                break;
            case 6:
               builder.setMessage("3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地图片发送服务");
                break;
            case 7:
               builder.setMessage("3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于即时通讯中拍照并发送服务");
                break;
            case 8:
               builder.setMessage("3号馆正在向您获取\"相机权限与麦克风权限\"，同意后,将允许APP使用相机和麦克风，主要用于即时通讯中录音服务");

                break;
        }
        builder.show();
    }

    @Override
    public boolean onDenyEvent(final Context context, RequestPermissionEventEntry eventEntry) {

        String showPermission = transToPermissionStr(eventEntry.getPermissionList());
        // Falls back to 相关 when no requested permission has a label. Neither button calls back
        // into the caller; both only show a toast.
        AlertDialog builder = new AlertDialog.Builder(context)
             .setMessage("您没有："+ (TextUtils.isEmpty(showPermission)?"相关":showPermission) + "权限，\n是否进行其他设置")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "我自己处理没有的权限情况", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "我什么也没有做", Toast.LENGTH_SHORT).show();
                    }
                }).create();
        builder.show();

        // Returns true in every case, after the dialog has been shown.
        return  true;
    }
}
