/*
 * Wraps the legacy Camera API around one static instance shared by every controller, so isOpen
 * reports whichever controller last opened or released it. openCamera must run first: it stores
 * the frame rate that setPreviewSize later applies. Every instance method then dereferences the
 * camera, so it fails if the camera is not open.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController {

	private static Camera camera;
	private int frameRate;

	public CameraController(Context context) {
	}

	public static boolean isOpen() {
		return camera != null;
	}

	public static boolean hasCamera(int id) {
		// Ids are zero-based, so with two cameras ids 0 and 1 pass and 2 fails.
		return id < Camera.getNumberOfCameras();
	}

	public boolean openCamera(int id, int frameRate) {
		this.frameRate = frameRate;
		try {
			// Camera.open throws a RuntimeException when the camera is busy or unavailable; that
			// becomes false and leaves the field unchanged.
			camera = Camera.open(id);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean setPreviewSize(int width, int height) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(width, height);
			parameters.setPreviewFrameRate(frameRate);
			camera.setParameters(parameters);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public void setEncoder(MediaCodec encoder) {
		camera.setPreviewCallback((data, c) -> {
			// A zero timeout returns a negative index at once when no input buffer is free, so
			// that preview frame is dropped rather than blocking.
			int i = encoder.dequeueInputBuffer(0);
			if (i >= 0) {
				encoder.getInputBuffer(i).put(data);
				encoder.queueInputBuffer(i, 0, data.length,
						System.nanoTime() / 1000, 0);
			}
		});
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void release() {
		camera.release();
		// Clearing the shared field is what makes isOpen return false afterwards.
		camera = null;
	}
}
