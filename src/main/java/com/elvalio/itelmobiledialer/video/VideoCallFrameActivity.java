/*
 * Shows the video call screen and sets up H.264 capture. onCreate inflates the layout, publishes
 * the SurfaceView through a static field, and registers EncodingCallback to receive its surface
 * lifecycle events. createEncoder returns an encoder already configured and started at the preview
 * size and shared frame rate, ready to accept raw frames.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.symfotel.symfoplus.R;

public class VideoCallFrameActivity extends Activity {

	/**
	 * Static, so camera 0 and 15 fps apply to every instance until changed.
	 */
	static int cameraId, frameRate = 15;
	static SurfaceView surfaceView;
	CameraController cameraController;
	MediaCodec encoder;
	int previewWidth = 320, previewHeight = 240;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_frame);
		surfaceView = findViewById(R.id.surfaceView);
		surfaceView.getHolder().addCallback(new EncodingCallback(this));
	}

	MediaCodec createEncoder() {
		MediaFormat format = MediaFormat.createVideoFormat("video/avc",
				previewWidth, previewHeight);
		// 256000 bits per second; an I-frame interval of 1 means one keyframe per second, every 15
		// frames at the default rate.
		format.setInteger(MediaFormat.KEY_BIT_RATE, 256000);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
				CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		try {
			MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
			codec.configure(format, null, null,
					MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			return codec;
		} catch (Exception e) {
			return null;
		}
	}

	static void reportError(Activity activity, String message) {
		Toast.makeText(activity, "Video error " + message, Toast.LENGTH_LONG)
				.show();
	}
}
