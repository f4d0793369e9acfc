/*
 * Turns press, move and release on the button into one recording session. ACTION_DOWN checks the
 * microphone permission and calls startRecording, ACTION_MOVE tracks whether the finger has left
 * the bounds, and ACTION_UP or ACTION_CANCEL calls finishRecording. mRecorder is non-null only
 * between a successful start and the matching finish, and both the move handling and
 * finishRecording check it, so gestures without a recording do nothing. The label changes with
 * each state, and the listener receives permission requests, the start vibration and finished
 * files.
 */
package cn.com.obnenex.view.voice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

/**
 * 类说明：按住说话的录音按钮（语音搜索）。按下时若没有录音权限，回调
 * onPressVoiceRequestPermission 由页面申请；有权限则振动提示并开始录音（AMR 格式，存在应用缓存目录）。
 * 在按钮上松手结束录音，时长不足 1 秒的丢弃，否则回调 onFinished(秒数, 文件路径)；
 * 手指移出按钮后松手或手势被取消，放弃本次录音并删除文件。
 */
public class AudioRecordButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        /**
         * 录音完成。
         *
         * @param seconds  录音时长（秒，向下取整）
         * @param filePath 录音文件路径
         */
        void onFinished(int seconds, String filePath);

        /**
         * 按下按钮时缺少权限，由页面去申请。
         *
         * @param permissions 缺少的权限
         * @param name        权限名称（用于提示）
         */
        void onPressVoiceRequestPermission(String permissions, String name);

        /**
         * 开始录音时的振动提示。
         */
        void vibrator();
    }

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_WANT_CANCEL = "松开手指，取消录音";

    private AudioFinishRecorderListener mListener;
    /**
     * Non-null only while recording; it gates move handling and makes finishRecording do nothing
     * otherwise.
     */
    private MediaRecorder mRecorder;
    private File mAudioFile;
    /**
     * Set from elapsedRealtime, which is monotonic, so wall-clock changes do not alter the
     * measured length.
     */
    private long mStartTime;
    /**
     * True while the finger is outside the button; it is reset at each start and read on
     * ACTION_UP.
     */
    private boolean mWantCancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps a label set in XML; only an empty label gets the default prompt.
        if (getText().length() == 0) {
            setText(TEXT_NORMAL);
        }
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (mListener != null) {
                        mListener.onPressVoiceRequestPermission(Manifest.permission.RECORD_AUDIO, "录音");
                    }
                } else {
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // Coordinates are relative to the view, so any value below 0 or beyond the
                    // width or height means the finger has left the button.
                    mWantCancel = event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight();
                    setText(mWantCancel ? TEXT_WANT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing outside the button discards the file, the same as a cancel.
                finishRecording(!mWantCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                break;
            default:
                break;
        }
        // Super still receives every event, so the pressed state and click handling keep working.
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        // The name uses the current time in milliseconds, so consecutive recordings get separate
        // files in the cache directory.
        mAudioFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, all before prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mAudioFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure, the recorder is released and cleared so finishRecording ignores this
            // press, and the file is removed.
            mRecorder.release();
            mRecorder = null;
            mAudioFile.delete();
            return;
        }
        // The clock starts only after start() succeeds, so the measured length excludes setup
        // time.
        mStartTime = SystemClock.elapsedRealtime();
        mWantCancel = false;
        setText(TEXT_RECORDING);
        if (mListener != null) {
            mListener.vibrator();
        }
    }

    /**
     * 停止录音。send 为 true 且时长至少 1 秒时把文件交给监听者，否则删除文件。
     */
    private void finishRecording(boolean send) {
        if (mRecorder == null) {
            return;
        }
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时 MediaRecorder 没有写入任何数据，stop 会抛异常，此次录音无效。
            stopped = false;
        }
        mRecorder.release();
        mRecorder = null;
        setText(TEXT_NORMAL);
        // Whole seconds by truncation: 1999 ms gives 1 and is sent, while 999 ms gives 0 and the
        // file is deleted.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        // Without a listener, the file is deleted even when the recording is valid.
        if (send && stopped && seconds >= 1 && mListener != null) {
            mListener.onFinished(seconds, mAudioFile.getAbsolutePath());
        } else {
            mAudioFile.delete();
        }
    }
}
