/*
 * A small prompt offering login or cancel. onCreateDialog stores the arguments and builds a
 * styled, untitled dialog. The dialog is centered, sized to its content, has a transparent window
 * background and closes when tapped outside. Login opens LoginActivity with the same arguments
 * passed through; after every click the dialog is dismissed.
 */
package com.dorravo.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.newnet.lssx.palmNews.R;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.utils.AppManager;

public class LoginTipsDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_login)
    TextView tvLogin;


    /**
     * Passed unchanged to LoginActivity, so the caller's arguments reach the login screen.
     */
    private Bundle loginBundle;
    Activity mContext;
    Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        loginBundle = getArguments();
        dialog = new Dialog(getActivity(), R.style.CustomDialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_login_tip, null);
        dialog.setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        //当点击外面的时候
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        // A transparent window background leaves only the layout's own drawing visible.
        w.setBackgroundDrawable(d);
        w.setAttributes(lp);
        setListener();
        return dialog;
    }

    private void setListener() {
        tvCancle.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    private Dialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, loginBundle);
                break;

            // No extra work here; the dismiss after the switch closes the dialog.
            case R.id.tv_cancle:
                break;
        }
        // Runs for every click, including ids the switch does not match.
        dismiss();
    }


}
