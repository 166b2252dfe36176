package com.bralefen.PocketFan.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

/**
 * Controls the thread firing the main fan animation loop.  This thread controls all
 * drawing on the surface view (and hence is the only thread drawing to the Canvas).
 */
public class FanThread extends Thread {
	private float mCurrentAngle = 0;
	private double mCurrentVelocity = 0;
	/**
	 * 1 speeding up, -1 slowing down, 0 constant velocity or at rest.
	 */
	private int mAccelerating = 1;
	private int mCanvasHeight = 1;
	private int mCanvasWidth = 1;
	private volatile boolean mRun = false;
	private volatile boolean mIsFanSpinning = false;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Degrees per second squared; from rest the fan reaches 720 degrees per second after 2
	 * seconds.
	 */
	private static final double ACCELERATION_RATE = 360;
	private static final double MAX_ANGULAR_VELOCITY = 720;
	private Drawable mFanStoppedImage;
	private Drawable mFanGrillImage;
	private int mFanWidth;
	private int mFanHeight;
	private int mFanGrillWidth;
	private int mFanGrillHeight;
	private long mLastTime;
	private int mFanTopX;
	private int mFanTopY;
	private int mFanGrillTopX;
	private int mFanGrillTopY;
	private int mFanX;
	private int mFanY;
	private Context mContext;

	//Constructor, requires the current surface view to be passed in
	public FanThread(SurfaceHolder surfaceHolder, Context context) {
		mSurfaceHolder = surfaceHolder;
		mContext = context;
		mFanStoppedImage = context.getResources().getDrawable(R.drawable.fan_three_blade_realistic_stopped);
		mFanGrillImage = context.getResources().getDrawable(R.drawable.fan_grill_realistic);
		mFanWidth = mFanStoppedImage.getIntrinsicWidth();
		mFanHeight = mFanStoppedImage.getIntrinsicHeight();
		mFanGrillWidth = mFanGrillImage.getIntrinsicWidth();
		mFanGrillHeight = mFanGrillImage.getIntrinsicHeight();
		mCurrentAngle = 0;
		mCurrentVelocity = 0;
		// Overrides the field initializer; the fan starts at rest until startFan is called.
		mAccelerating = 0;
	}

	//Run the thread
	@Override
	public void run() {
		while (mRun) {
			// When not spinning the loop keeps running without drawing, so the last frame stays on
			// screen.
			if (mIsFanSpinning == true) {  
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);
					// Locks on the holder so size changes from setSurfaceSize cannot happen during
					// an update and draw.
					synchronized (mSurfaceHolder) {
						if (c != null){
							updateFanRotation();
							doDraw(c);
						}
					}
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

	/**
	 * Allows us to control the animation - set mRun equal to false to stop the thread.
	 * @param b
	 */
	public void setRunning(boolean b) {
		mRun = b;
	}

	/**
	 * Handle changes in the surface view, like rotation.
	 * @param width
	 * @param height
	 */
	public void setSurfaceSize(int width, int height) {
		// synchronized to make sure these all change atomically
		synchronized (mSurfaceHolder) {
			mCanvasWidth = width;
			mCanvasHeight = height;
			// With width 480 and a 300 wide image the image starts at x = 240 - 150 = 90.
			mFanTopX = (width / 2) - (mFanWidth / 2);  //Centers image in x direction
			mFanTopY = 0;    //Top of image based off of top of canvas			
			mFanX = (width / 2);
			mFanY = (mFanHeight / 2);  //Center of the image (for rotation purposes)
			mFanGrillTopX = (width / 2) - (mFanGrillWidth / 2);
			mFanGrillTopY = 0;
		}
		// The canvas is locked before the holder, in the same order as run, so the two cannot deadlock.
		Canvas c = null;
		try {
			c = mSurfaceHolder.lockCanvas(null);
			synchronized (mSurfaceHolder) {
				if (c != null){
					doDraw(c);
				}
			}
		} finally {
			// do this in a finally so that if an exception is thrown
			// during the above, we don't leave the Surface in an
			// inconsistent state
			if (c != null) {
				mSurfaceHolder.unlockCanvasAndPost(c);
			}
		}
	}

	private void doDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);

		//Rotate the fan
		canvas.save();
		// Rotates around the image center so the blades turn in place.
		canvas.rotate(mCurrentAngle, mFanX, mFanY);  

		mFanStoppedImage.setBounds(mFanTopX, mFanTopY, mFanTopX + mFanWidth, mFanTopY + mFanHeight);
		mFanStoppedImage.draw(canvas);
		canvas.restore();

		//Apply the fan grill after it has rotated, to mask the fan
		mFanGrillImage.setBounds(mFanGrillTopX, mFanGrillTopY, mFanGrillTopX + mFanGrillWidth, mFanGrillTopY + mFanGrillHeight);
		mFanGrillImage.draw(canvas);
	}

	private void updateFanRotation() {
		long now = System.currentTimeMillis();
		// Skips a frame if the clock moves backwards, keeping elapsed time non-negative.
		if (mLastTime > now) return;
		double elapsed = (now - mLastTime) / 1000.0;
		double angle = 0;
		double velocity = mCurrentVelocity;
		if (mAccelerating == 0){
			angle = velocity * elapsed;  //Spinning at a constant velocity
		}
		else if (mAccelerating == -1) {  //begin velocity slowdown
			//Decelerate until the fan comes to rest
			angle = -(ACCELERATION_RATE/2) * (elapsed*elapsed) + velocity * elapsed;
			velocity -= ACCELERATION_RATE * elapsed;
			// Once velocity reaches zero the fan stops and the run loop stops drawing.
			if (velocity <= 0) {
				mAccelerating = 0;
				mCurrentVelocity = 0;
				mIsFanSpinning = false;
			}
			else {
				mCurrentVelocity = velocity;
			}
		}

		else if (mAccelerating == 1) {  //begin velocity speedup
			//Increase the velocity then cap it at some set value
			angle = (ACCELERATION_RATE/2) * (elapsed*elapsed) + velocity * elapsed;
			velocity += ACCELERATION_RATE * elapsed;
			// Clamped to 720 deg/s; from rest that takes 2 seconds.
			if (velocity >= MAX_ANGULAR_VELOCITY) {
				mAccelerating = 0;
				mCurrentVelocity = MAX_ANGULAR_VELOCITY;
			}
			else {
				mCurrentVelocity = velocity;
			}
		}
		// The angle keeps growing; canvas.rotate accepts any number of degrees.
		mCurrentAngle += angle;
		mLastTime = now;
	}

	public void startFan(){
		// Locks on the holder, as the frame update does, so a slowdown ending cannot undo the start.
		synchronized (mSurfaceHolder) {
			mAccelerating = 1;
			mIsFanSpinning = true;
			// Resets the clock so the time since the last stop is not counted as one long first frame.
			mLastTime = System.currentTimeMillis();
		}
	}

	public void stopFan(){
		// Spinning stays true until updateFanRotation brings the velocity down to zero.
		synchronized (mSurfaceHolder) {
			mAccelerating = -1;
		}
	}
}
