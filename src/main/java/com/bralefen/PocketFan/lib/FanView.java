package com.bralefen.PocketFan.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface the fan is drawn on; a FanThread draws it while the surface exists.
 */
public class FanView extends SurfaceView implements SurfaceHolder.Callback {
	private FanThread mThread;

	public FanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		// Built here but started only in surfaceCreated.
		mThread = new FanThread(getHolder(), context);
	}

	public FanThread getThread() {
		return mThread;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A thread runs only once, so a surface created again gets a fresh one.
		if (mThread.getState() != Thread.State.NEW) {
			mThread = new FanThread(holder, getContext());
		}
		mThread.setRunning(true);
		mThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mThread.setSurfaceSize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The flag is cleared before the join, or the thread would never end. The join is retried
		// after an interrupt, so this returns only once the thread has stopped drawing.
		mThread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				mThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
