/*
 * Stand-in for the community sign-in dialog, which is not rebuilt here: a dialog on the
 * theme it is given, with one line saying that sign-in is not available in this build;
 * the two flags and the listener that its callers pass are taken and not used.
 */
package com.brasanix.lib.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class MCLibRegLoginDialog extends Dialog {
	public MCLibRegLoginDialog(Context context, int theme, boolean flag1, boolean flag2, Object listener) {
		super(context, theme);
		TextView text = new TextView(getContext());
		text.setText("此版本不提供社区登录");
		setContentView(text);
	}
}
