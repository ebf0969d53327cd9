/*
 * A press-and-hold button that records the microphone to an AAC file on external storage and
 * offers to upload it. Touching down opens a status dialog and starts two threads. An encoder
 * thread reads PCM, encodes it and writes it to a fixed file. A timer thread posts volume and
 * time-limit messages to a main-thread handler. The threads and the touch handler share
 * recordState, maxVolume and recodeTime, and clearing recordState ends both loops. On release the
 * take is deleted if it was cancelled or lasted under three seconds; otherwise a confirm dialog
 * leads to submitYYJS, which posts the file with the stored id.
 */
package com.tallevo.showbusiness.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.socket.HttpHelper;
import com.tallevo.showbusiness.view.RequestDailog;
import com.sinaapp.bashell.VoAACEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordButton extends Button {

	private Context mContext;
	private RecordStrategy mAudioRecorder;
	private Dialog mRecordDialog;

	private static final int RECORD_OFF = 0; // 不在录音
	private static final int RECORD_ON = 1; // 正在录音
	/**
	 * Both worker threads use this as their loop condition, so setting it to RECORD_OFF stops the
	 * timer and the encoder.
	 */
	private int recordState = RECORD_OFF; // 录音状态
	/**
	 * Grows by 0.1 for each 100 ms timer tick; release compares it with MIN_RECORD_TIME, and the
	 * limit check compares it with 30.
	 */
	private float recodeTime = 0.0f; // 录音的时间
	private double voiceValue = 0.0; // 麦克风获取的音量大小
	private ImageView dialogImg;
	private float downY; // 按下时y坐标值
	/**
	 * Set when the finger slides up far enough. It makes release delete the take instead of
	 * offering upload, and it pauses volume-icon updates.
	 */
	private boolean isCanceled = false;
	private static final int MIN_RECORD_TIME = 3; // 最短录音时间
	private String id;

	public RecordButton(Context context) {
		super(context);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		this.setText("按住录制语音介绍");
	}

	/**
	 * The strategy is only stored, because startRecord drives its own AudioRecord; id is sent as
	 * userid when uploading.
	 */
	public void setAudioRecord(RecordStrategy record, String id) {
		mAudioRecorder = record;
		this.id = id;
	}

	private RecordListener listener;

	public interface RecordListener {
		public void recordEnd(String filePath);
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	// 录音计时线程
	private Thread mRecordThread;

	// 录音Dialog图片
	private void showVoiceDialog(int flag) {
		// The dialog is built once and reused; dialogImg and dialogtxt are assigned only here, so
		// setDialogImage depends on this having run first.
		if (mRecordDialog == null) {
			mRecordDialog = new Dialog(mContext,
					R.style.Dialogstyle);
			mRecordDialog.setContentView(R.layout.dialog_record);
			dialogImg = (ImageView) mRecordDialog
					.findViewById(R.id.record_dialog_img);
			dialogtxt = (TextView) mRecordDialog
					.findViewById(R.id.record_dialog_text);
		}

		// Flag 1 shows the cancel hint, 2 shows the time-limit notice, and any other value shows
		// the normal recording prompt.
		switch (flag) {
		case 1:

			dialogImg.setImageResource(R.drawable.zantings);
			dialogtxt.setText("松开手指 取消录音");
			this.setText("松开手指 取消录音");
			break;
		case 2:

			dialogImg.setImageResource(R.drawable.zantings);
			dialogtxt.setText("录音停止，时间已达上限");
			this.setText("松开手指 完成录音");
			break;

		default:

			dialogImg.setImageResource(R.drawable.huatong);
			dialogtxt.setText("松开手指 完成录音");
			this.setText("松开手指 完成录音");
			break;
		}
		mRecordDialog.show();
	}

	// 录音时显示Dialog界面
	private TextView dialogtxt;

	// 录音线程
	private Runnable recordThread = new Runnable() {

		public void run() {
			recodeTime = 0.0f;
			// Every 100 ms the timer copies maxVolume into voiceValue and requests an icon refresh
			// unless cancelled. Past 30 seconds it sends message 2 on each tick until the handler
			// clears recordState.
			while (recordState == RECORD_ON) {
				try {
					Thread.sleep(100);
					recodeTime += 0.1;
					if (!isCanceled)
					{
						voiceValue = maxVolume;
						recordHandler.sendEmptyMessage(1);
					}
					if (recodeTime > 30f) {
						recordHandler.sendEmptyMessage(2);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * The handler is created on the thread that builds the view, so the timer thread's messages
	 * run their dialog updates there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler recordHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setDialogImage();
				break;
			// Time limit reached: this ends both loops, and autoStopped=1 blocks new presses until
			// the next ACTION_UP, which then takes the else branch and shows the confirm dialog.
			case 2:
				showVoiceDialog(2);
				recordState = RECORD_OFF;
				mRecordThread.interrupt();
				voiceValue = 0.0;
				autoStopped = 1;

				break;
			default:
				break;
			}
		};
	};

	// 开启录音计时线程
	private void callRecordTimeThread() {
		mRecordThread = new Thread(recordThread);
		mRecordThread.start();
	}

	// 录音时根据其音量大小切换Dialog中显示的图片
	private void setDialogImage() {
		// Peak sample amplitude picks one of five images, and anything below 1000 shows the same
		// one. A value exactly on a boundary such as 2000 matches no branch, so the image is left
		// unchanged.
		if (voiceValue < 600.0) {
			dialogImg.setImageResource(R.drawable.a);
		} else if (voiceValue > 600.0 && voiceValue < 1000.0) {
			dialogImg.setImageResource(R.drawable.a);
		} else if (voiceValue > 1000.0 && voiceValue < 2000.0) {
			dialogImg.setImageResource(R.drawable.b);
		} else if (voiceValue > 2000.0 && voiceValue < 4000.0) {
			dialogImg.setImageResource(R.drawable.c);
		} else if (voiceValue > 4000.0 && voiceValue < 6000.0) {
			dialogImg.setImageResource(R.drawable.d);
		} else if (voiceValue > 6000.0) {
			dialogImg.setImageResource(R.drawable.e);
		}
	}

	/**
	 * Set to 1 when the timer stops a take while the finger is still down; every release resets it
	 * to 0.
	 */
	int autoStopped = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new take starts only when none is running and no auto-stop is pending; downY
			// anchors the slide measurements.
			if (recordState != RECORD_ON & autoStopped == 0) {
				showVoiceDialog(0);

				recordState = RECORD_ON;

				downY = event.getY();
				startRecord();
				callRecordTimeThread();

			}
			break;
		case MotionEvent.ACTION_MOVE:
			float moveY = event.getY();
			// Sliding more than 50 px up cancels, and coming back within 20 px resumes; between 20
			// and 50 px the state is kept. For example, a press at y=400 moved to 340 (60)
			// cancels, and moving back to 390 (10) resumes.
			if (downY - moveY > 50) {
				isCanceled = true;
				showVoiceDialog(1);
			}
			if (downY - moveY < 20) {
				isCanceled = false;
				if (recodeTime < 30f) {
					showVoiceDialog(0);
				} else {
					showVoiceDialog(2);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			autoStopped = 0;
			if (recordState == RECORD_ON) {
				recordState = RECORD_OFF;
				if (mRecordDialog.isShowing()) {
					mRecordDialog.dismiss();
				}

				// The interrupt wakes the timer from its sleep so it sees RECORD_OFF; the encoder
				// thread notices the flag on its next read and closes the file.
				mRecordThread.interrupt();
				voiceValue = 0.0;
				if (isCanceled) {
					deleteOldFile();
				} else if (recodeTime < MIN_RECORD_TIME) {

					Toast.makeText(mContext, "录音时间太短\n请重新录制", Toast.LENGTH_LONG)
							.show();
					deleteOldFile();
				} else {
					// 询问是否提交
					MyYYDialog yydialog = new MyYYDialog(
							mContext, R.style.CustomDialog_lc);
					yydialog.show();
				}
				isCanceled = false;
				this.setText("按住录制语音介绍");
			} else {
				// 松手时在询问是否提交对话框未操作之前
				if (mRecordDialog.isShowing()) {
					mRecordDialog.dismiss();
				}
				MyYYDialog yydialog = new MyYYDialog(mContext,
						R.style.CustomDialog_lc);
				yydialog.show();
				this.setText("按住录制语音介绍");
			}
			break;
		}
		return true;
	}

	// 询问是否提交对话框
	class MyYYDialog extends Dialog implements
			android.view.View.OnClickListener {

		TextView pyyquxiao;
		TextView pyyok;

		/**
		 * Cancel or any touch dismisses the dialog; only OK starts the upload.
		 */
		public MyYYDialog(Context context, int theme) {
			super(context, theme);
			this.setContentView(R.layout.toast_warn);
			this.setCancelable(true);
			pyyquxiao = (TextView) findViewById(R.id.pyyquxiao);
			pyyok = (TextView) findViewById(R.id.pyyok);
			pyyquxiao.setOnClickListener(this);
			pyyok.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pyyquxiao:
				this.dismiss();
				break;
			case R.id.pyyok:
				submitYYJS();
				this.dismiss();
				break;
			default:
				this.dismiss();
				break;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			this.dismiss();
			return true;
		}
	}

	// 录音文件
	String fileFolder;
	String fileName;
	private FileOutputStream fos;
	File sfile = null;

	// 提交录音
	public void submitYYJS() {
		// mContext must be an Activity for this cast to succeed.
		RequestDailog.showDialog(((Activity) mContext), "正在保存...请稍后");

		// Rebuilds the same PersonRecord/personal.aac path that startRecord writes.
		String voicePath = Environment.getExternalStorageDirectory().getPath();
		voicePath += "/" + "PersonRecord";
		voicePath += "/" + "personal.aac";
		sfile = new File(voicePath);
		// onPreExecute fills userid on the UI thread before the background post. Any exception
		// leaves res empty, which praseJSON then fails to parse and reports as an error.
		new AsyncTask<String, Void, String>() {
			Map<String, String> infos = new HashMap<String, String>();
			boolean iserror = false;

			@Override
			protected String doInBackground(String... params) {
				String res = "";

				Map<String, File> voiceParams = new HashMap<String, File>();
				voiceParams.put("voice", sfile);
				try {
					res = HttpHelper
							.postvoice(
									"http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=userGroup&a=uploadvoide&",
									infos, voiceParams);
				} catch (Exception e) {

				}
				return res;
			}

			@Override
			protected void onPostExecute(String result) {
				RequestDailog.closeDialog();
				praseJSON(result);
				if (!iserror) {
					Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT)
							.show();
				}

				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				infos.clear();
				infos.put("userid", id);
				super.onPreExecute();
			}

			// Success requires a JSON object whose Status is "success"; a parse failure or a
			// missing key both set iserror.
			public void praseJSON(String jsoninfo) {
				JSONObject jso;
				try {
					jso = new JSONObject(jsoninfo);
					String status = jso.getString("Status");
					if (status.equals("success")) {
						iserror = false;
					} else {
						iserror = true;
					}
				} catch (JSONException e) {
					iserror = true;
				}
			}
		}.execute();
	}

	/**
	 * The sample rate is shared by the encoder setup, the buffer size query and AudioRecord.
	 */
	private int SAMPLERATE = 8000;

	public void startRecord() {
		String sdcardState = Environment.getExternalStorageState();
		// If storage isn't mounted, nothing is recorded, but the touch handler still marks
		// RECORD_ON and runs the timer.
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {

			try {
				fileName = "personal";
				fileFolder = Environment.getExternalStorageDirectory()
						.getPath();
				fileFolder += "/" + "PersonRecord";
				File dir = new File(fileFolder);
				if (!dir.exists()) {
					dir.mkdir();
				}
				String filepath = fileFolder + "/" + fileName + ".aac";
				// Opening truncates the file, so each take overwrites the previous personal.aac.
				fos = new FileOutputStream(filepath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			System.out.println("fos = " + fos);
			// This take's own stream: a take started before this one's thread ends gets a new one,
			// and this thread stops at that.
			final FileOutputStream out = fos;

			new Thread(new Runnable() {

				@Override
				public void run() {
					VoAACEncoder vo = new VoAACEncoder();
					vo.Init(SAMPLERATE, 16000, (short) 1, (short) 1);
					// Reads 2048 bytes (1024 16-bit samples) at a time, and the AudioRecord buffer
					// is raised to at least that size.
					int myBufferSize = 1024 * 2;
					byte[] tempBuffer = new byte[myBufferSize];
					int min = 0;
					min = android.media.AudioRecord.getMinBufferSize(SAMPLERATE,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT);
					if (min < myBufferSize) {
						min = myBufferSize;
					}
					AudioRecord recordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC,
							SAMPLERATE, AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, min);
					recordInstance.startRecording();

					// Each pass blocks on a read, encodes it, writes only if the read returned
					// data and this take still owns the stream, then publishes the peak level.
					while (recordState == RECORD_ON && fos == out) {

						int bufferReadResult = recordInstance.read(tempBuffer, 0,
								myBufferSize);

						byte[] ret = vo.Enc(tempBuffer);
						if (bufferReadResult > 0 && fos == out) {
							System.out.println("ret:" + ret.length);
							try {
								out.write(ret);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						maxVolume = getVolumeMax(bufferReadResult,
								tempBuffer.clone());
					}

					// Releases the microphone and encoder, then closes this take's stream so the
					// file is complete.
					recordInstance.stop();
					recordInstance.release();
					vo.Uninit();
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	int maxVolume;

	/**
	 * Returns the largest absolute 16-bit sample; readCount is in bytes, so it is halved. Example:
	 * bytes 0x00,0x80 give -32768, and Math.abs on the int gives 32768.
	 */
	private int getVolumeMax(int readCount, byte[] bytes_pkg) {
		int vol = 0;
		int shortCount = readCount / 2;
		short[] short_buffer = byteArray2ShortArray(bytes_pkg,
				shortCount);
		if (readCount > 0) {

			for (int i = 0; i < shortCount; i++) {
				if (Math.abs(short_buffer[i]) > vol) {
					vol = Math.abs(short_buffer[i]);
				}

			}
		} else {
			vol = 0;
		}
		return vol;
	}

	private short[] byteArray2ShortArray(byte[] data, int items) {
		short[] retVal = new short[items];
		for (int i = 0; i < retVal.length; i++) {
			// Little-endian pairs: bytes 0x34,0x12 become 0x1234 = 4660.
			retVal[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);
		}

		return retVal;
	}

	public void deleteOldFile() {
		// Uses the folder and name set by the latest startRecord.
		File file = new File(fileFolder + "/" + fileName + ".aac");
		try {
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
