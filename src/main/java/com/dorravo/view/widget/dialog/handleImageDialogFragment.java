/*
 * Dialog shown when an image is long-pressed. It vibrates briefly and offers to save the image,
 * open a detected QR code, or cancel. On creation it decodes the image for a QR code on a pool
 * thread and posts the outcome to a handler, which shows or hides the QR option. Saving also runs
 * on a pool thread and posts its boolean result back for a toast. Any option dismisses the dialog.
 */
package com.dorravo.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.google.zxing.Result;
import com.newnet.lssx.palmNews.R;
import com.dorravo.newcenter.QRCodeResultActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.BitmapUtils;
import com.dorravo.utils.DecodeImage;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ThreadPoolUtils;

/** 长按图片返回时的选项处理dialogFragment
 *
 */

public class handleImageDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView tvHandleSaveimage;
    TextView tvHandleQrcode;
    TextView tvHandleCancle;
    private Unbinder unbinder;
    Context mContext;
    private String imageUrl;
    private Dialog dialog;

    private Result qrCodeResult;

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the fragment; pool-thread results are delivered there, where the views and toasts are
     * touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case BITMAP_SAVE_RESULT:
                    // The save task boxes the boolean returned by saveUrlToSD into msg.obj.
                    boolean result = (Boolean) msg.obj;
                    if (result) {
                        Toast.makeText(mContext,"图片已保存至/palm_news/文件夹下",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext,"保存失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case QRCODE_ISNULL:
                    // The QR option is hidden when no code was decoded from the image.
                    tvHandleQrcode.setVisibility(View.GONE);
                    break;
                case QRCODE_ISNOTNULL:
                    tvHandleQrcode.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mContext = getActivity();
        Bundle bundle = getArguments();
        // Image location from the arguments, used by both the QR decode and the save task.
        imageUrl = bundle.getString("new_image_path_url");
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_handle_image, null);
        dialog.setContentView(rootView);
        // Views are looked up by hand rather than bound, and are assigned before decoding starts
        // and listeners are set, because the handler and setHandleImageListener both use them.
        tvHandleSaveimage = (TextView) rootView.findViewById(R.id.tv_handle_saveimage);
        tvHandleQrcode = (TextView) rootView.findViewById(R.id.tv_handle_qrcode);
        tvHandleCancle = (TextView) rootView.findViewById(R.id.tv_handle_cancle);
        // The decode starts before the dialog is returned, so the QR option's visibility is
        // adjusted only once the background result arrives.
        getQRImageResult();
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM; // 底部
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setHandleImageListener();
        return dialog;
    }

    /**
     * Loads the bitmap and decodes it on a pool thread. qrCodeResult is written here and later
     * read in onClick to build the result screen's arguments.
     */
    private void getQRImageResult() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                qrCodeResult = DecodeImage.handleQRCodeFormBitmap(BitmapUtils.getBitmap(imageUrl));
                if(qrCodeResult==null){
                    handler.obtainMessage(QRCODE_ISNULL).sendToTarget();
                }else{
                    handler.obtainMessage(QRCODE_ISNOTNULL).sendToTarget();
                }
            }
        });
    }

    private void setHandleImageListener() {
        tvHandleSaveimage.setOnClickListener(this);
        tvHandleQrcode.setOnClickListener(this);
        tvHandleCancle.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_handle_saveimage:
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        LoggerUtil.error("在网页中获得的url="+imageUrl);
                        boolean result = BitmapUtils.saveUrlToSD(mContext,imageUrl);

                        handler.obtainMessage(BITMAP_SAVE_RESULT,result).sendToTarget();
                    }
                });
                break;
            case R.id.tv_handle_qrcode:
                Bundle bundle = new Bundle();
                // Passes the decoded result's text form under "qrcode_result" to
                // QRCodeResultActivity, launched through AppManager.
                bundle.putString("qrcode_result",qrCodeResult.toString());
                AppManager.getInstance().jumpActivity(getActivity(),QRCodeResultActivity.class,bundle);
                break;
            case R.id.tv_handle_cancle:
              break;
        }
        // The dialog closes right away; a started save keeps running on the pool thread, and its
        // toast appears later through the handler.
        dismiss();
    }

    /**
     * Message codes for the handler: the save result, a QR code not found, and a QR code found.
     */
    private static final int BITMAP_SAVE_RESULT = 1;
    private static final int QRCODE_ISNULL = 2;
    private static final int QRCODE_ISNOTNULL = 3;
}
