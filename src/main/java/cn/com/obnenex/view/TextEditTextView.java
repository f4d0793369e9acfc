/*
 * An AppCompatEditText that changes what the back key reports before the input method sees it, and
 * wraps its input connection. Two listener interfaces are declared, and their setters only store
 * the listener.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class TextEditTextView extends AppCompatEditText {

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // When back is released, super still runs but its result is dropped and false is returned,
        // so the event goes on to the input method, which can then close the keyboard. Back
        // presses and other keys return whatever super returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    super.onKeyPreIme(keyCode, event);
                    return false;
            }

        }
        return super.onKeyPreIme(keyCode, event);
    }

    OnKeyBoardHideListener onKeyBoardHideListener;

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener l) {
        onKeyBoardHideListener = l;
    }

    public interface OnKeyBoardHideListener {
        public void onKeyHide(int keyCode, KeyEvent event);
    }


    private OnFinishComposingListener mFinishComposingListener;

    public void setOnFinishComposingListener(OnFinishComposingListener listener) {
        mFinishComposingListener = listener;
    }

    /**
     * 完成拼写监听
     */
    public interface OnFinishComposingListener {
        void finishComposing();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the platform connection in MyInputConnection as non-mutable, so the input method
        // talks to the wrapper.
        return new MyInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    public class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            return super.finishComposingText();
        }
    }
}
