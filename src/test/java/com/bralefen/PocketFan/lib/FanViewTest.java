/*
 * Runs the real fan drawing thread against a surface holder whose canvas records each rotation
 * angle, the time it was drawn and a frame count. Spin speed is derived from two samples taken 200
 * ms apart. The fields are volatile because the drawing thread writes them and the test thread
 * reads them. One test expects the speed to climb to 650–760 degrees per second, then drop to zero
 * with no further frames after switching off. The other expects rapid resizes from another thread
 * to complete while the fan draws.
 */
package com.bralefen.PocketFan.lib;

import static com.bralefen.PocketFan.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class FanViewTest {
	private volatile float mAngle;
	private volatile long mDrawnAt;
	private volatile int mDraws;

	/** A surface, as the device gives, whose canvas is held by one thread at a time and notes each frame's angle. */
	private final SurfaceHolder mSurface = new ShadowSurfaceView.FakeSurfaceHolder() {
		// lockCanvas blocks until the previous holder unlocks, so resizes and drawing contend for
		// the canvas as on a device.
		private final ReentrantLock mLock = new ReentrantLock();
		private final Canvas mCanvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void rotate(float degrees) {
				mAngle = degrees;
				mDrawnAt = System.nanoTime();
				mDraws++;
			}
		};

		@Override
		public Canvas lockCanvas(Rect dirty) {
			mLock.lock();
			return mCanvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			mLock.unlock();
		}
	};

	@Test
	public void fanSpinsUpAndSlowsToRestOnASurfaceCreatedAgain() throws Exception {
		Activity activity = launchAccepted().get();
		ShadowSurfaceView.FakeSurfaceHolder first = shadowOf((FanView) activity.findViewById(R.id.fan_view)).getFakeSurfaceHolder();
		// Destroying the first surface and creating the recording one makes FanView replace its
		// finished thread with a fresh one that draws here.
		for (SurfaceHolder.Callback callback : first.getCallbacks()) {
			callback.surfaceCreated(first);
			callback.surfaceDestroyed(first);
			callback.surfaceCreated(mSurface);
			callback.surfaceChanged(mSurface, 0, 480, 400);
		}
		tap(activity.findViewById(R.id.power_button));
		double early = degreesPerSecond();
		Thread.sleep(2000);
		double full = degreesPerSecond();
		assertTrue(early + " then " + full, 0 < early && early < full && full > 650 && full < 760);
		tap(activity.findViewById(R.id.power_button));
		Thread.sleep(2500);
		int draws = mDraws;
		assertEquals(0, degreesPerSecond(), 0);
		// An unchanged frame count across the 200 ms sample means no frame was drawn once the fan
		// came to rest.
		assertEquals(draws, mDraws);
		for (SurfaceHolder.Callback callback : first.getCallbacks()) {
			callback.surfaceDestroyed(mSurface);
		}
	}

	@Test
	public void surfaceResizedWhileTheFanSpinsDoesNotFreeze() throws Exception {
		Activity activity = launchAccepted().get();
		final SurfaceHolder.Callback fan = (FanView) activity.findViewById(R.id.fan_view);
		fan.surfaceCreated(mSurface);
		fan.surfaceDestroyed(mSurface);
		fan.surfaceCreated(mSurface);
		tap(activity.findViewById(R.id.power_button));
		Thread resizing = new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < 1000; i++) {
					// The width alternates between 400 and 480 on each of the 1000 calls.
					fan.surfaceChanged(mSurface, 0, 400 + i % 2 * 80, 400);
				}
			}
		};
		resizing.start();
		// If the resizing thread is still alive after the 10 s join timeout, it is stuck waiting
		// on the drawing thread.
		resizing.join(10000);
		assertFalse(resizing.isAlive());
		fan.surfaceDestroyed(mSurface);
	}

	private double degreesPerSecond() throws InterruptedException {
		float angle = mAngle;
		long drawnAt = mDrawnAt;
		Thread.sleep(200);
		// For example, angles of 10 and 150 drawn 0.2 s apart give 700 degrees per second; no new
		// frame in the interval gives 0.
		return mDrawnAt == drawnAt ? 0 : (mAngle - angle) / ((mDrawnAt - drawnAt) / 1e9);
	}
}
