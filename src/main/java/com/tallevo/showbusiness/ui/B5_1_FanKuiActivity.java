/*
 * Feedback screen where the user types advice, optionally attaches one picture from the gallery or
 * camera, and sends it to the feedback endpoint. Tapping the picture link opens MyTXDialog, which
 * starts the picker (request 1) or the camera (request 2); onActivityResult decodes the result,
 * shows it in fkimg and points temp at the file to upload. On submit, the visibility of
 * fkimglayout decides the path: hidden sends text through submitAdvice with VolleySocket and a
 * SocketListener callback, visible runs submitFKImg, which posts temp as a multipart form in an
 * AsyncTask. The del_2 button hides the preview, switching the next submit back to text only.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.HttpHelper;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class B5_1_FanKuiActivity extends BaseActivity {
    private ImageView im_b5111back;
    private TextView tijiao;
    private EditText adviceEditText;
    /**
     * Built in submitAdvice and reset to null once the request is queued; a non-null value makes
     * submitAdvice send nothing at all.
     */
    public SocketListener m_listener;
    /**
     * Trimmed text from the last submit tap; submitFKImg's onPreExecute reads it as the
     * description.
     */
    String advice;
    ImageView fkimg;
    /**
     * Its visibility is the only flag choosing between the image upload and the text-only request.
     */
    RelativeLayout fkimglayout;
    TextView fkpostpic;
    ImageView del_2;
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private LinearLayout layout;
    /**
     * Last decoded picture; in the camera case it is also written to disk by setPicToView.
     */
    private Bitmap head;// 头像Bitmap
    File ffile;
    /**
     * File sent as the "picture" part. Gallery picks set it from the resolved path; camera shots
     * set it to a timestamped path, then setPicToView repoints it at the saved copy.
     */
    File temp = null;
    /**
     * Server message from the image upload response, shown as the error toast; it keeps its
     * previous value when the response cannot be parsed.
     */
    String msg = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initView(R.layout.ui_b5111fankui);
            // FLAG_TRANSLUCENT_STATUS exists from KitKat on, which is why setTranslucentStatus is
            // only called there.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(int layoutResID) {
        super.initView(layoutResID);
        im_b5111back = (ImageView) findViewById(R.id.im_b5111back);
        tijiao = (TextView) findViewById(R.id.tijiao);
        adviceEditText = (EditText) findViewById(R.id.advice);
        fkimglayout=(RelativeLayout)findViewById(R.id.fkimglayout);
        fkimg = (ImageView) findViewById(R.id.fkimg);
        del_2 = (ImageView) findViewById(R.id.del_2);
        fkpostpic = (TextView) findViewById(R.id.fkpostpic);
        // Back, submit, add-picture and delete-picture all route to onClick below.
        setListener(im_b5111back,tijiao, fkpostpic, del_2);

    }

    @Override
    public void setListener(View... v) {
        // Each view must be non-null; a missing id in the layout throws here, inside onCreate's
        // try.
        for (int i = 0; i < v.length; i++) {
            v[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.im_b5111back:
                    goBack();
                    break;
                case R.id.fkpostpic:
                    // Only opens the chooser; the chosen picture arrives later in
                    // onActivityResult.
                    MyTXDialog mtxdialog = new MyTXDialog(this, R.style.MyDialogStyleBottom);
                    mtxdialog.show();
                    break;
                case R.id.del_2:
                    // Hiding the layout is what makes the next submit text-only; temp keeps its
                    // old value but is not read on that path.
                    fkimg.setImageBitmap(null);
                    fkimglayout.setVisibility(View.GONE);
                    break;
                case R.id.tijiao:
                    // Trimming makes whitespace-only input count as empty, so "   " shows the
                    // empty-advice notice.
                    advice = adviceEditText.getText().toString().trim();
                    if (advice != null && !"".equals(advice)) {
                        Map<String, String> advice_info = new HashMap<String, String>();
                        // Only this text path sends userid; the image path's parameter map carries
                        // just the description.
                        advice_info.put("userid", getSharedPreferenceValue(AppValue.USER_ID));
                        advice_info.put("description", advice);
                        // Example: with a picture chosen, the layout is VISIBLE and submitFKImg
                        // runs; advice_info is then unused.
                        if (fkimglayout.getVisibility() != View.VISIBLE) {
                            submitAdvice(advice_info);
                        } else {
                            submitFKImg();
                        }
                    } else {
                        Tools.Notic(this, "提交的意见不能为空", null);
                    }
                    break;
                default:break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 返回事件
     */
    private void goBack() {
        finish();
    }

    /**
     * 问题反馈提交
     *
     * @param advice_info
     */
    public void submitAdvice(final Map<String, String> advice_info) {
        // Loading dialog is closed in the listener's response callback.
        RequestDailog.showDialog(this, "");
        // 调用提交问题反馈接口
        if (m_listener == null) {
            // 实例化SocketListener
            m_listener = new SocketListener() {

                @Override
                public void response(ResultBean result) {
                    RequestDailog.closeDialog();
                    // Only flag 0 is handled; any other flag just closes the dialog.
                    if (result.isSucceed()) {
                        switch (result.getFlag()) {
                            case 0:
                                Tools.Log("data:" + result.getStr_result());
                                // Only a status of exactly "fail" counts as failure; any other
                                // status, including a missing one (null), takes the success branch
                                // and closes the screen.
                                if ("fail".equals((JSON.parseObject(result.getStr_result(), ResuleVO.class)).getStatus())){
                                    Tools.Notic(B5_1_FanKuiActivity.this, "问题反馈失败，请联系管理员！", null);
                                }else {
                                    Tools.Notic(B5_1_FanKuiActivity.this, "问题反馈成功！", null);
                                    goBack();
                                }
                                break;
                            default:break;
                        }
                    } else {
                        switch (result.getFlag()) {
                            case 0:
                                Tools.Notic(B5_1_FanKuiActivity.this, "网络异常，请检查您的网络！", null);
                                break;
                            default:
                                break;

                        }
                    }
                }
            };
            try {
                RequestBean m_request = new RequestBean();
                m_request.setContext(this);
                m_request.setListener(m_listener);
                // The map is serialized by AesRsaUtils.getMap and followed by the suffix from
                // AesRsaUtils.AesRsaUrl().
                m_request.setUrl("http://feedback.example//index.php?g=Portal&m=common&a=addUserFeedBack&parameters="
                        + AesRsaUtils.getMap(new HashMap<String, Object>(advice_info)) + AesRsaUtils.AesRsaUrl());
                VolleySocket.getStringRequest(m_request);
                // The request keeps its own listener reference via setListener, so clearing the
                // field does not stop the callback.
                m_listener = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match those passed to startActivityForResult in MyTXDialog.
        switch (requestCode) {
            /**
             requestCode 1 相册图片
             requestCode 2 相机获取图片
             */
            case 1: {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri mUri = data.getData();// 获得图片的uri
                        temp = new File(getFilePath(mUri));
                        // Decoded at full size from the content stream, unlike the camera path,
                        // which samples down.
                        head = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUri));
                        fkimglayout.setVisibility(View.VISIBLE);
                        fkimg.setImageBitmap(head);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 2: {
                if (resultCode == RESULT_OK) {
                    try {
                        // The camera wrote to fkhead.jpg at the storage root (set as EXTRA_OUTPUT
                        // in MyTXDialog). The timestamp uses pattern yyyyMMdd_hhmmss, where hh is
                        // the 12-hour clock.
                        String mImageName = "/fkhead.jpg";
                        String filename = DateFormat.format("yyyyMMdd_hhmmss",
                                Calendar.getInstance(Locale.CHINA))
                                + mImageName;
                        // Placeholder target; setPicToView replaces it with the file it actually
                        // writes.
                        temp = new File(Environment.getExternalStorageDirectory()
                                .getPath() + filename);
                        // EXIF is read from the original file before decoding so the sampled
                        // bitmap can be turned upright.
                        int degrees = readBitmapDegree(Environment.getExternalStorageDirectory().getPath()
                                + "/fkhead.jpg");
                        Bitmap mBitmap = createBitmap(Environment
                                .getExternalStorageDirectory().getPath()
                                + "/fkhead.jpg");
                        fkimglayout.setVisibility(View.VISIBLE);
                        if (mBitmap != null) {
                            // readBitmapDegree returns 0, 90, 180 or 270; any non-zero value
                            // rotates the bitmap before it is shown and stored.
                            if (degrees == 0) {
                                fkimg.setImageBitmap(mBitmap);
                                head = mBitmap;// 并显示将Bitmap显示到ImageView里
                            } else {
                                fkimg.setImageBitmap(rotateBitmap(degrees, mBitmap));
                                head = rotateBitmap(degrees, mBitmap);// 并显示将Bitmap显示到ImageView里

                            }
                        } else {
                            // No decodable photo closes the feedback screen.
                            finish();
                        }
                        fkimglayout.setVisibility(View.VISIBLE);
                        fkimg.setImageBitmap(head);
                        // Saves the sampled, rotated copy and repoints temp at it, so the upload
                        // sends that copy rather than the raw capture.
                        setPicToView(head);// 保存在SD卡中
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * file: URIs give their path directly; other schemes are looked up in MediaStore. A
     * FileNotFoundException is swallowed and yields null.
     */
    public String getFilePath(Uri mUri) {
        String mImgPath = null;
        try {
            if (mUri.getScheme().equals("file")) {
                mImgPath = mUri.getPath();
            } else {
                mImgPath = getFilePathByUri(mUri);
            }
        } catch (FileNotFoundException e) {
        }
        return mImgPath;
    }

    // 获取文件路径通过Uri
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        String mImgPath = null;
        // The DATA column holds the file-system path of a media row; the first row's value is
        // returned.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(mUri, filePathColumn,
                null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        mImgPath = cursor.getString(columnIndex);
        return mImgPath;
    }

    // 压缩图片
    private Bitmap createBitmap(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The decoder rounds this down to a power of two, so it samples by 8: a 4000×3000 photo
        // decodes to about 500×375.
        opts.inSampleSize = 10;
        opts.inJustDecodeBounds = false;// 若为true则bmp为空
        opts.inPurgeable = true;// 同时设置才会有效
        opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        opts.inDither = false; // 防止内存溢出的
        opts.inPurgeable = true; // 同时设置才会有效
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            // Returns null if decoding fails; the caller then finishes the activity.
            bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    // 读取照片exif信息中的旋转角度
    private int readBitmapDegree(String filePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // A missing tag defaults to NORMAL, and flip or transpose values fall to default, so
            // both give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    // 旋转照片角度
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 旋转图片动作
        matrix.postRotate(angle);
        // Rotating by 90 or 270 swaps the dimensions, e.g. 500×375 becomes 375×500; filtering is
        // off.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return resizedBitmap;
    }

    /*
     * pop的布局
     */
    class MyTXDialog extends Dialog implements android.view.View.OnClickListener {
        /**
         * Inflates the chooser and stores its buttons in the enclosing activity's fields, which
         * are used only here.
         */
        public MyTXDialog(Context context, int theme) {
            super(context, theme);
            this.setContentView(R.layout.alert_dialog);
            this.setCancelable(true);
            btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
            btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            layout = (LinearLayout) findViewById(R.id.pop_layout);
            btn_take_photo.setOnClickListener(this);
            btn_pick_photo.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            // Tapping the background layout falls to the default case and dismisses.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 拍照
                    Intent intentFromCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // Fixed output file, so each capture overwrites the last; onActivityResult
                    // case 2 reads this same path.
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "fkhead.jpg")));
                    startActivityForResult(intentFromCapture, 2);
                    MyTXDialog.this.dismiss();
                    break;
                case R.id.btn_pick_photo:
                    // 从相册选择
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                    // Restricts the picker to images in external MediaStore.
                    intentFromGallery.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*"); // 设置文件类型
                    startActivityForResult(intentFromGallery, 1);
                    MyTXDialog.this.dismiss();
                    break;
                case R.id.btn_cancel:
                    // 取消
                    MyTXDialog.this.dismiss();
                    break;

                default:
                    MyTXDialog.this.dismiss();
                    break;

            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any touch the dialog's views do not consume dismisses it.
            MyTXDialog.this.dismiss();
            return true;
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to PersonHead/fkhead.jpg, creating the directory
     * first, and repoints temp there.
     */
    private void setPicToView(Bitmap mBitmap) {
        FileOutputStream fos = null;
        final String dirName = "/PersonHead/";
        String path = Environment.getExternalStorageDirectory().getPath() + dirName;
        String fileName = path + "fkhead.jpg";
        ffile = new File(path);
        if (!ffile.exists()) {
            ffile.mkdirs();
        }
        try {
            // 打开文件输出流
            fos = new FileOutputStream(fileName);
            // 生成图片文件
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // 关闭文件输出流
            try {
                fos.flush();
                fos.close();
                // temp only moves to the saved file when flush and close succeed.
                temp = new File(fileName);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * onPreExecute fills infos on the UI thread, doInBackground posts off the main thread, and
     * onPostExecute parses the reply and reports back on the UI thread.
     */
    public void submitFKImg(){
        new AsyncTask<String, Void, String>() {
            // infos goes into the URL parameters; noInfos stays empty and is sent as the plain
            // form fields.
            Map<String, Object> infos = new HashMap<String, Object>();
            Map<String, String> noInfos = new HashMap<String, String>();
            boolean iserror=false;
            protected String doInBackground(String... params) {

                // 创建提交的表单的文件形式
                Map<String, File> fileMap = new HashMap<String, File>();
                // The file chosen in onActivityResult is sent as the "picture" part.
                fileMap.put("picture", temp);

                // 表单的普通类型变量
                String response = "";
                try {
                    String URL = "http://feedback.example//index.php?g=Portal&m=common&a=addUserFeedBack&parameters="
                            + AesRsaUtils.getMap(infos) + AesRsaUtils.AesRsaUrl();
                    response = HttpHelper.post(URL,
                            noInfos, fileMap);
                } catch (Exception e) {
                    // 失败时返回空串
                }
                return response;
            }

            protected void onPostExecute(String result) {
                RequestDailog.closeDialog();
                praseJSON(result);
                // Example: a reply with Status "success" gives the success toast and closes the
                // screen; any other status, or an unparsable reply, shows msg.
                if (iserror) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "意见提交成功", Toast.LENGTH_SHORT).show();
                    B5_1_FanKuiActivity.this.finish();
                }
                super.onPostExecute(result);
            }
            ;

            protected void onPreExecute() {
                infos.clear();
                infos.put("description", advice);
                super.onPreExecute();
            }

            // Both "message" and "Status" must be present; a missing key throws JSONException and
            // marks an error. Only an exact "success" clears iserror.
            public void praseJSON(String jsoninfo) {
                JSONObject jsonObject;
                String status;
                try {
                    jsonObject = new JSONObject(jsoninfo);
                    msg = jsonObject.getString("message");
                    status = jsonObject.getString("Status");
                    if (status.equals("success")) {
                        iserror = false;
                    } else
                        iserror = true;
                } catch (JSONException e) {
                    iserror = true;
                }
            }
        }.execute();

    }

    /**
     * 开启沉浸式
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        // The flags are changed on the current attributes and written back with setAttributes.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // true sets the translucent status bit; false clears only that bit and keeps the other
            // flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
