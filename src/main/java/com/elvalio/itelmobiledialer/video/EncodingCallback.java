/*
 * Ties a surface's lifecycle to the activity's camera and encoder. When the surface is created, it
 * opens a camera if none is open, builds the encoder, attaches the encoder and the surface to the
 * camera controller, and starts the preview. Any failure along the way finishes the activity. When
 * the surface is destroyed, it releases the camera, then stops and releases the encoder. All state
 * lives on the given activity and its static fields.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.symfotel.symfoplus.R;

final class EncodingCallback implements SurfaceHolder.Callback {

	final VideoCallFrameActivity activity;

	EncodingCallback(VideoCallFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("encodingCallback", "surfaceCreated");
		// A new controller is made only when none exists or the camera is closed; otherwise the
		// open camera is reused and only the encoder is rebuilt.
		if (activity.cameraController == null
				|| !CameraController.isOpen()) {
			activity.cameraController = new CameraController(
					activity.getApplicationContext());
			// Camera id 1 is preferred; when it is absent, id 0 is used and the switch button is
			// hidden.
			if (CameraController.hasCamera(1)) {
				VideoCallFrameActivity.cameraId = 1;
			} else {
				VideoCallFrameActivity.cameraId = 0;
				activity.findViewById(R.id.cameraSwitchButton)
						.setVisibility(View.GONE);
			}

			// Either open or preview-size failure finishes the activity before any encoder is
			// created.
			if (!activity.cameraController.openCamera(
					VideoCallFrameActivity.cameraId,
					VideoCallFrameActivity.frameRate)) {
				Log.e("Camera", "Failed to open camera");
				activity.finish();
				return;
			}
			if (!activity.cameraController.setPreviewSize(
					activity.previewWidth, activity.previewHeight)) {
				Log.e("Camera", "Failed to access camera");
				activity.finish();
				return;
			}
		}
		activity.encoder = activity.createEncoder();
		if (activity.encoder == null) {
			Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
			Toast.makeText(activity.getApplicationContext(),
					"Video not available! Encoder is null.", Toast.LENGTH_LONG)
					.show();
			activity.finish();
			return;
		}
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
		// The encoder is attached first, then the display surface, then the preview starts; any
		// exception here finishes the activity.
		try {
			activity.cameraController
					.setEncoder(activity.encoder);
			activity.cameraController
					.setPreviewDisplay(holder);
			activity.cameraController.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");

		// Places this surface above the window's other surfaces each time it changes.
		VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
		try {
			// The camera is released before the encoder is stopped, and a failure is reported
			// instead of being rethrown.
			if (activity.cameraController != null) {
				activity.cameraController.release();
			}
			if (activity.encoder != null) {
				activity.encoder.stop();
				activity.encoder.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
			VideoCallFrameActivity.reportError(activity, "");
		}
	}
}
