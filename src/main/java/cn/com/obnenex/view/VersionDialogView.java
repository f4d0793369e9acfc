/*
 * Shows an app update dialog and downloads the update package through a shared DownloadManager
 * keyed by updateUrl, reporting progress both in the dialog and in a status-bar notification.
 * getInstance stores the host activity and update state in static fields and the version strings
 * in arguments. onCreate reads those arguments back before onCreateDialog builds the view.
 * Building the dialog requests storage permissions and reattaches to any existing task, while the
 * confirm buttons request permissions again and start a fresh task. MyListener feeds refreshUi,
 * which posts to a Handler that redraws the notification from the shared len field, and onFinish
 * launches the package installer.
 */
package cn.com.obnenex.view;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.com.taltetor.utillibrary.util.FileUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.MainActivity;

import com.gcssloop.widget.RCRelativeLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;
import com.lzy.okhttpserver.listener.DownloadListener;

import java.io.File;
import java.util.List;

/**
 * The fragment is the click listener for all four buttons, and onClick dispatches on the view id.
 */
public class VersionDialogView extends DialogFragment implements View.OnClickListener {
    private AlertDialog dialog;

    //参数：新版本平台，当前平台，下载路径，升级描述，点击positive button时的回调函数
    private static final String NEWVERSION = "newVersion";
    private static final String VERSION = "version";
    private static final String UPDATEURL = "updateUrl";
    private static final String DESCRIPTION = "description";

    private String newVersion, version, updateUrl, description;
    private View.OnClickListener positiveCallback;

    //static界面切换的时候，此变量会一直被引用，会造成内存泄漏
    private static MainActivity mActivity;
    private static int mUpdateState;// 2，无需升级   1 需要升级

    public VersionDialogView() {
        // Required empty public constructor
    }

    /**
     * The activity and update state go into static fields rather than the arguments Bundle, so
     * every instance shares them and a later call replaces them for all instances; the four
     * strings travel in the arguments and are read back in onCreate.
     */
    public static VersionDialogView getInstance(MainActivity activity, String newVersion, String version, String updateUrl, String description, int mUpdateState) {
        mActivity = activity;
        VersionDialogView.mUpdateState = mUpdateState;
        Bundle args = new Bundle();
        args.putString(NEWVERSION, newVersion);
        args.putString(VERSION, version);
        args.putString(UPDATEURL, updateUrl);
        args.putString(DESCRIPTION, description);
        VersionDialogView fragment = new VersionDialogView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static activity with the one this fragment is actually attached to, so
        // later permission requests, toasts and notifications use the current host.
        mActivity = (MainActivity) getActivity();
        // getArguments must be non-null here; a fragment built without getInstance would fail on
        // the first getString.
        Bundle bundle = getArguments();
        newVersion = bundle.getString(NEWVERSION);
        version = bundle.getString(VERSION);
        updateUrl = bundle.getString(UPDATEURL);
        description = bundle.getString(DESCRIPTION);
    }

    /**
     * Always uses the tag versionDialogView, so FragmentManager lookups by that tag find this
     * dialog.
     */
    public void show(FragmentManager fm) {
        show(fm, "versionDialogView");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.version_dialog,null);

        TextView newVersionName = (TextView) view.findViewById(R.id.new_version);
        TextView desc = (TextView) view.findViewById(R.id.message);
        TextView versionName = (TextView) view.findViewById(R.id.present_version);

        // Every view field is looked up here, so updateState, setListener, refreshUi and the
        // download methods can only work once onCreateDialog has reached this point.
        mNeedUpdateBtnLayout = (RelativeLayout) view.findViewById(R.id.need_update_btn_layout);
        mNoNeedUpdateBtnLayout = (RelativeLayout) view.findViewById(R.id.no_need_update_btn_layout);
        mNotifyLayout = view.findViewById(R.id.notifyLayout);
        mDownloadLayout = view.findViewById(R.id.downloadLayout);

        mNeedSureBtn = (Button) view.findViewById(R.id.need_sure_btn);
        mQuitBtn = (Button) view.findViewById(R.id.quit_btn);
        mSureBrn = (Button) view.findViewById(R.id.sure_btn);

        downloadSize = view.findViewById(R.id.downloadSize);
        tvProgress = view.findViewById(R.id.tvProgress);
        netSpeed = view.findViewById(R.id.netSpeed);
        pbProgress = view.findViewById(R.id.pbProgress);
        mDownloadBtn = view.findViewById(R.id.start);

        newVersionName.setText("v" + newVersion);
        versionName.setText("[当前版本：" + version + "]");
        desc.setText(description);

        // Must follow the lookups above, since it toggles the visibility of the two button layouts
        // found there.
        updateState();

        builder.setView(view);
        // Starts the permission request as soon as the view is built; if it is granted, download()
        // reattaches to any task already registered for updateUrl so the dialog shows that task's
        // progress.
        downloadAPP();
        dialog = builder.create();
        setListener(dialog);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.setCancelable(false);// 设置点击物理返回键dialog不消失

        return dialog;
    }


    /**
     * Values other than 1 or 2 leave both button layouts at the visibility set in the layout file.
     */
    private void updateState() {
        switch (mUpdateState) {
            case 1:
                mNeedUpdateBtnLayout.setVisibility(View.VISIBLE);
                mNoNeedUpdateBtnLayout.setVisibility(View.GONE);
                break;
            case 2:
                mNeedUpdateBtnLayout.setVisibility(View.GONE);
                mNoNeedUpdateBtnLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void setListener(AlertDialog dialog) {
        //屏蔽掉dialog的back键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back-key event so the dialog is not dismissed; repeated back
                // events fall through, but setCancelable(false) in onCreateDialog also keeps back
                // from closing it.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        mDownloadBtn.setOnClickListener(this);
        mNeedSureBtn.setOnClickListener(this);
        mQuitBtn.setOnClickListener(this);
        mSureBrn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // need_sure_btn and sure_btn both start the permission-checked fresh download, quit_btn
        // only closes the dialog, and start toggles the current task.
        switch (view.getId()) {
            case R.id.need_sure_btn:
                downloadService();
                break;
            case R.id.quit_btn:
                dialog.dismiss();
                break;
            case R.id.sure_btn:
                downloadService();
                break;
            case R.id.start:
                //每次启动下载都将之前的Notification清除,同一通知的id都是0，可以避免一直刷新
                if (manager != null) {
                    manager.cancelAll();
                }
                //每次点击下载都要初始化一下Notification，设置一些View的样式
                initNotify();
                //根据下载地址获取任务
                downloadInfo = downloadManager.getTaskByUrl(updateUrl);
                //任务不存在则直接添加下载任务
                if (downloadInfo == null) {
                    // downloadManager is assigned only in downloadApp and download, so this branch
                    // depends on one of them having run first.
                    downloadManager.addTask(updateUrl, listener);
                    break;
                }

                // State codes used throughout are 0 none, 1 waiting, 2 running, 3 paused and 5
                // error; 1 and any other code match no case, so clicking while a task waits does
                // nothing.
                switch (downloadInfo.getState()) {
                    case 0://无状态
                    case 3://任务暂停
                        // Re-adding an existing URL resumes the idle or paused task with this
                        // fragment's listener.
                        downloadManager.addTask(downloadInfo.getUrl(), listener);
                        break;
                    case 5://任务出错
                        if (downloadInfo == null) {
                            downloadManager.addTask(updateUrl, listener);
                        } else {
                            // An errored task is removed and re-added so it starts over, and the
                            // placeholder texts reset the progress display until the first
                            // onProgress callback arrives.
                            downloadManager.removeTask(downloadInfo.getUrl());
                            downloadSize.setText("--M/--M");
                            netSpeed.setText("---/s");
                            tvProgress.setText("--.--%");
                            pbProgress.setProgress(0);
                            mDownloadBtn.setText("下载中");
                            downloadManager.addTask(updateUrl, listener);
                        }

                        break;
                    case 2://任务正在进行中
                        // Pausing leaves the task in the manager, so the next click finds it in
                        // state 3 and resumes it.
                        downloadManager.pauseTask(downloadInfo.getUrl());
                        break;
                }
        }
    }


    /**
     * 需要申请的权限
     */
    private static final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Prepares the notification, then asks for both storage permissions and, once both are held,
     * calls downloadApp to start a fresh download. The all flag is false when only some
     * permissions were granted, so isGranted rechecks both before reporting that they are missing.
     */
    private void downloadService() {
        //初始化Notification
        initNotify();

        XXPermissions.with(mActivity)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ToastUtils.show(mActivity, "获取权限成功");
                            downloadApp();
                        } else {
                            if(XXPermissions.isGranted(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ToastUtils.show(mActivity, "已经获取到权限，不需要再次申请了");
                                downloadApp();
                            }else {
                                ToastUtils.show(mActivity, "还没有获取到权限或者部分权限未授予");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // After a permanent denial the system no longer shows the request prompt,
                        // so the user is sent to the app's permission settings instead.
                        if (never) {
                            ToastUtils.show(mActivity,"被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mActivity);
                        } else {
                            ToastUtils.show(mActivity, "获取权限失败");
                        }
                    }
                });

    }






    private DownloadManager downloadManager;
    private MyListener listener;
    private DownloadInfo downloadInfo;
    private Button mNeedSureBtn;
    private Button mQuitBtn;
    private Button mSureBrn;
    private RelativeLayout mNeedUpdateBtnLayout, mNoNeedUpdateBtnLayout;
    private RCRelativeLayout mNotifyLayout;//通知栏的布局
    private RelativeLayout mDownloadLayout;//下载之后的详细信息的布局
    private TextView downloadSize;//下载之后Layout下载的信息
    private TextView tvProgress;//下载之后Layout下载的进度
    private TextView netSpeed;//下载之后Layout的网速
    private Button mDownloadBtn;//下载之后Layout的确定按钮
    private ProgressBar pbProgress;//下载之后Layout的进度圈

    /**
     * 点击下载按钮开始下载之后的下载信息
     */
    private void downloadApp() {
        //已有下载的安装包则直接删除
        if (FileUtil.fileIsExists("/storage/emulated/0/download/3hmlg.apk")){
            FileUtil.delete("/storage/emulated/0/download/3hmlg.apk");
        }
        //获取管理所有下载任务的下载管理器
        downloadManager = DownloadService.getDownloadManager(mActivity);
        // Once every task is cleared, the lookup below is expected to find none; the else branch
        // still removes and re-adds a leftover task, so in both cases a fresh task for updateUrl
        // starts with progress reset.
        downloadManager.removeAllTask();//清空原有的下载任务
        //为当前这个类添加一个监听任务
        listener = new MyListener();
        //根据下载地址获取任务
        downloadInfo = downloadManager.getTaskByUrl(updateUrl);
        //展示下载相关信息的layout
        downloadLayout();
        //初始的时候开始下载
        if (downloadInfo == null) {
            //根据路径以及这个类添加到任务列表里
            downloadManager.addTask(updateUrl, listener);
        } else {
            downloadManager.removeTask(downloadInfo.getUrl());
            downloadSize.setText("--M/--M");
            netSpeed.setText("---/s");
            tvProgress.setText("--.--%");
            pbProgress.setProgress(0);
            mDownloadBtn.setText("下载中");
            downloadManager.addTask(updateUrl, listener);
        }
    }

    /**
     * 申请权限，获取升级包的下载进度
     */
    private void downloadAPP() {

        // Runs while the dialog is being built and, unlike downloadService, starts no new
        // download: on success it calls download(), which only reattaches to an existing task.
        XXPermissions.with(mActivity)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ToastUtils.show(mActivity, "获取权限成功");
                            //已有下载的安装包则直接删除
                            if (FileUtil.fileIsExists("/storage/emulated/0/download/3hmlg.apk")) {
                                FileUtil.delete("/storage/emulated/0/download/3hmlg.apk");
                            }
                            download();
                        } else {
                            if (XXPermissions.isGranted(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ToastUtils.show(mActivity, "已经获取到权限，不需要再次申请了");
                                download();
                            } else {
                                ToastUtils.show(mActivity, "还没有获取到权限或者部分权限未授予");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        if (never) {
                            ToastUtils.show(mActivity, "被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mActivity, true);
                        } else {
                            ToastUtils.show(mActivity, "获取权限失败");
                        }
                    }
                });

    }

    /**
     * 获取升级包的下载任务并刷新进度
     */
    private void download() {
        //已有下载的安装包则直接删除
        if (FileUtil.fileIsExists("/storage/emulated/0/download/3hmlg.apk")){
            FileUtil.delete("/storage/emulated/0/download/3hmlg.apk");
        }
        //获取管理所有下载任务的下载管理器
        downloadManager = DownloadService.getDownloadManager(mActivity);
        //为当前这个类添加一个监听任务
        listener = new MyListener();
        //根据下载地址获取任务
        downloadInfo = downloadManager.getTaskByUrl(updateUrl);
        // Only an existing task is touched: its listener is switched to this fragment's MyListener
        // and the UI is drawn once from its current state; with no task the dialog is left as
        // built.
        if(downloadInfo!=null) {
            downloadInfo.setListener(listener);
            refreshUi(downloadInfo);
        }
    }

    /**
     * 修改文件名
     */
    public void chageFileName(String path, String newName) {
        //原文件
        File f = new File(path);
        //得到新文件名的新路径
        String nN = path.substring(0, path.lastIndexOf("/")+1) + newName;
        //修改文件名
        f.renameTo(new File(nN));
    }

    /**
     * 安装apk文件
     *
     * @param filePath 文件路径
     */
    public void openAPKFile(String filePath) {
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            Uri uri = Uri.parse(filePath);
            file = new File(uri.getPath());
        }
        if (file == null) {
            return;
        }
        try {
            /** 安装APK文件 */
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0以上
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        mActivity, mActivity.getPackageName()+".fileprovider" , file);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

                // From 8.0 installing needs the install-unknown-apps permission; without it the
                // settings screen is opened, and the install intent is still started below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0以上
                    //没有安装权限时跳转到设置页面
                    if (!mActivity.getPackageManager().canRequestPackageInstalls()) {
                        startInstallPermissionSettingActivity();
                    }
                }

            } else {//一般的
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }

            //有能处理安装的Activity时才启动
            List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities(installIntent, 0);
            if (resInfoList.size() > 0) {
                startActivityForResult(installIntent, 10);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动安装权限设置Activity
     */
    private void startInstallPermissionSettingActivity() {
        // The package: URI scopes the system page to this app, where the user can allow it to
        // install packages.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mActivity.getPackageName()));
        startActivityForResult(intent, 1);
    }


    /**
     * 点击下载按钮之后的展示布局
     */
    public void downloadLayout(){
        // downloadLayout and notifyLayout are mutually exclusive: each shows one of the two panels
        // and hides the other.
        mNotifyLayout.setVisibility(View.GONE);
        mDownloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示通知栏布局
     */
    public void notifyLayout(){
        mNotifyLayout.setVisibility(View.VISIBLE);
        mDownloadLayout.setVisibility(View.GONE);
    }

    //通知管理器
    private NotificationManager manager;
    /**
     * notif and manager are created lazily by initNotify and read by the handler; len holds the
     * last whole-number percentage computed in refreshUi.
     */
    private Notification notif;
    //任务的完成的百分比
    private int len;

    /**
     * 初始化通知栏配置参数
     */
    private void initNotify() {
        // Returns at once after the first call, so one Notification object with id 0 is reused;
        // after cancelAll in onClick it reappears only when the handler next calls notify.
        if (notif != null) return;
        //创建通知管理器
        manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is built through its public fields with a custom RemoteViews layout,
        // whose text and progress bar the handler later updates.
        notif = new Notification();
        //通知图标
        notif.icon = R.mipmap.ic_launcher_round;
        //初始显示的状态栏
        notif.tickerText = "正在下载";
        //加载通知显示的view
        notif.contentView = new RemoteViews(mActivity.getPackageName(), R.layout.notification_apk_updata);
        //下发通知
        manager.notify(0, notif);
    }

    /**
     * 下载进度监听类
     */
    private class MyListener extends DownloadListener {

        /**
         * Each progress callback redraws the dialog and, through refreshUi, queues a notification
         * update.
         */
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            refreshUi(downloadInfo);
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            Toast.makeText(mActivity, "下载完成", Toast.LENGTH_SHORT).show();
            // On 7.0 and above the package is exposed through the provider authority
            // cn.com.obnenex.provider with a read grant; otherwise a plain file URI is used.
            String path = downloadInfo.getTargetPath();
            Log.e("ssssssssss", "/storage/emulated/0/download/3hmlg.apk");
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(mActivity, "cn.com.obnenex.provider", new File(path));
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//android 8.0以上
                if (!mActivity.getPackageManager().canRequestPackageInstalls()) {
                    startInstallPermissionSettingActivity();
                    return;
                } else {
                    openAPKFile(path);
                    data = FileProvider.getUriForFile(mActivity, "cn.com.obnenex.provider", new File(path));
                }
            } else {//一般的
                data = Uri.fromFile(new File(path));
            }
            install.setDataAndType(data, "application/vnd.android.package-archive");
            mActivity.startActivity(install);
            // The main activity is finished right after the installer is started, so the app's
            // main screen closes while the installation runs.
            mActivity.finish();
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            // Only a non-null message is shown; the exception itself is neither logged nor
            // displayed.
            if (errorMsg != null) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called from download for an existing task and from onProgress on each update, and it always
     * switches to the download panel first.
     */
    private void refreshUi(DownloadInfo downloadInfo) {
        downloadLayout();
        //Formatter.formatFileSize方法的作用是把字节数转换为可读的大小
        String currentSize = Formatter.formatFileSize(mActivity, downloadInfo.getDownloadLength());
        String totalSize = Formatter.formatFileSize(mActivity, downloadInfo.getTotalLength());
        downloadSize.setText(currentSize + "/" + totalSize);
        String networkSpeed = Formatter.formatFileSize(mActivity, downloadInfo.getNetworkSpeed());
        netSpeed.setText(networkSpeed + "/s");
        //进度转为百分比并保留两位小数
        Float progress = Math.round(downloadInfo.getProgress() * 10000.0F) * 1.0F / 100.0F;
        tvProgress.setText(progress + "%");
        // The bar works in bytes, so the int casts assume the lengths fit in an int, that is,
        // under about 2 GB.
        pbProgress.setMax((int) downloadInfo.getTotalLength());
        pbProgress.setProgress((int) downloadInfo.getDownloadLength());
        //通知栏的进度百分比
        len = (int) (Math.round(downloadInfo.getProgress() * 10000.0F) * 1.0F / 100.0F);


        //通知主线程更新通知栏进度
        Message message = new Message();
        message.what = 0;
        message.obj = len;
        handler.sendMessage(message);

        // At 100% a second message is queued after the progress message; the handler processes
        // them in order, so the final update is posted and then every notification is cancelled.
        if(len==100){
            handler.sendEmptyMessage(1);
        }

        //根据下载任务的状态设置文本
        switch (downloadInfo.getState()) {
            //无状态
            case 0:
                // State 4 and unknown codes leave the button text unchanged.
                mDownloadBtn.setText("点击下载");
                break;
            //任务等待中
            case 1:
                mDownloadBtn.setText("等待");
                break;
            //任务正在进行中
            case 2:
                mDownloadBtn.setText("点击暂停");
                break;
            //任务暂停
            case 3:
                mDownloadBtn.setText("点击继续");
                break;
            //任务出错
            case 5:
                mDownloadBtn.setText("下载出错,点击重新下载");
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the fragment; what 0 redraws notification id 0 from len, and what 1 removes all of this
     * app's notifications.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The null checks cover updates that arrive before initNotify has run, for example
                // when download reattaches to a task while the dialog is being built and no button
                // has been pressed.
                case 0:
                    //判断是否为空，不然会报空指针异常
                    if (notif != null && manager != null) {
                        //更新进度
                        notif.contentView.setTextViewText(R.id.content_view_text1, len + "%");
                        //更新进度条
                        notif.contentView.setProgressBar(R.id.content_view_progress, 100, len, false);
                        //刷新通知
                        manager.notify(0, notif);
                    }
                    break;
                case 1:
                    if (manager != null) {
                        //清除所有的通知
                        manager.cancelAll();
                    }
                    break;
            }
        }
    };

}
