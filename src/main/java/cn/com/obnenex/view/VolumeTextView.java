/*
 * A text view that wraps its input connection in a pass-through InputConnectionWrapper and keeps
 * two listener references typed with TextEditTextView's interfaces. MyInputConnection delegates
 * finishComposingText unchanged, and the back-key override defers to the superclass.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatTextView;

public class VolumeTextView extends AppCompatTextView {
    TextEditTextView.OnKeyBoardHideListener onKeyBoardHideListener;
    private TextEditTextView.OnFinishComposingListener mFinishComposingListener;

    public VolumeTextView(Context context) {
        super(context);
    }

    public VolumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //	键盘监听
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // On back-key release super still runs, but false is returned whatever it gives, so the
        // key is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //返回键被按下，软键盘关闭
            super.onKeyPreIme(keyCode, event);
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 软键盘隐藏监听
     */
    public interface OnKeyBoardHideListener {
        public void onKeyHide(int keyCode, KeyEvent event);
    }

    /**
     * The setters take TextEditTextView's listener types, not the interfaces declared in this
     * class.
     */
    public void setOnKeyBoardHideListener(TextEditTextView.OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    //    定义业务回调接口
    public interface OnFinishComposingListener {
        public void finishComposing();
    }

    public void setOnFinishComposingListener(TextEditTextView.OnFinishComposingListener listener) {
        mFinishComposingListener = listener;
    }

    //    重写OnCreateInputConnection（）方法 → 自定义InputConnection继承自 InputConnectionWrapper
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing false for mutable means the wrapper's target cannot be swapped later with
        // setTarget.
        MyInputConnection connection =
                new MyInputConnection(super.onCreateInputConnection(outAttrs), false);
        return connection;
    }

    public class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            // Delegates straight to the wrapped connection, so the result is the same as without
            // the wrapper.
            return super.finishComposingText();
        }
    }


}
