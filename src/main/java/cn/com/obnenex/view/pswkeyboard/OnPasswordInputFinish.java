/*
 * Callback run with the entered password once input is finished.
 */
package cn.com.obnenex.view.pswkeyboard;

/**
 * 完成输入密码，执行这个接口
 */

public interface OnPasswordInputFinish
{
	public void inputFinish(String password);
}
