/*
 * Builds the activity under Robolectric and drives its surface events by hand. It takes the
 * callback that onCreate registered on the fake holder and checks three things: surfaceCreated
 * opens the shared camera, the activity does not finish, and surfaceDestroyed releases the camera.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvalio.itelmobiledialer.customview.CameraController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {

	@Test
	public void surfaceOpensAndReleasesCamera() {
		var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
		var holder = (FakeSurfaceHolder) VideoCallFrameActivity.surfaceView.getHolder();
		// onCreate registers exactly one callback, so the first is the encoding one.
		var callback = holder.getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		assertTrue(CameraController.isOpen());
		assertFalse(activity.isFinishing());
		callback.surfaceDestroyed(holder);
		assertFalse(CameraController.isOpen());
	}
}
