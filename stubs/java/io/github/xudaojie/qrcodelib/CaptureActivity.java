/*
 * Shows a hint where a camera preview would be. Without scan text in the launch Intent, the page
 * stays open and sets no result.
 */
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 替身：代替 io.github.xudaojie.qrcodelib 的扫码页 CaptureActivity（相机是设备，这里没有）。
 * 类说明：不开相机，把启动本页的 Intent 中 EXTRA_SCAN_RESULT（"scan_result"）的文字当作扫到的内容，
 * 交给 handleResult；没有该内容时显示“没有可用的相机”。
 * handleResult 默认把内容以 "result" 放进结果 Intent 返回并关闭本页，子类可重写自行处理。
 */
public class CaptureActivity extends Activity {

    /** 启动 Intent 中代替相机扫描结果的文字 */
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(Color.BLACK);
        hint.setText("没有可用的相机，无法扫码");
        setContentView(hint);
        String text = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (text != null) {
            hint.setText(text);
            handleResult(text);
        }
    }

    protected void handleResult(String resultString) {
        Intent data = new Intent();
        data.putExtra("result", resultString);
        setResult(RESULT_OK, data);
        finish();
    }
}
