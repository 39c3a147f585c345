/*
 * Stand-in for the Cocos2d-x GL view: no renderer. Its holder reports the surface as created and
 * changed when the view gets its size, and destroyed when it leaves the window; queueEvent runs
 * events in order on one "GL thread".
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView instance = null;
	private static final ExecutorService glThread = Executors.newSingleThreadExecutor();
	private Holder holder;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	@Override
	public SurfaceHolder getHolder() {
		// also called from the superclass constructor, before the fields are set
		if (holder == null) {
			holder = new Holder();
		}
		return holder;
	}

	@Override
	public void queueEvent(Runnable r) {
		glThread.execute(r);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		holder.setSize(w, h);
	}

	@Override
	protected void onDetachedFromWindow() {
		holder.destroy();
		super.onDetachedFromWindow();
	}

	private class Holder implements SurfaceHolder {
		private final List<Callback> callbacks = new ArrayList<Callback>();
		private final Rect frame = new Rect();
		private boolean created = false;

		// GLSurfaceView registers itself too; without a renderer it has nothing to draw
		private List<Callback> others() {
			List<Callback> list = new ArrayList<Callback>(callbacks);
			list.remove(Cocos2dxGLSurfaceView.this);
			return list;
		}

		void setSize(int w, int h) {
			frame.set(0, 0, w, h);
			for (Callback c : others()) {
				if (!created) {
					c.surfaceCreated(this);
				}
			}
			created = true;
			for (Callback c : others()) {
				c.surfaceChanged(this, PixelFormat.RGB_565, w, h);
			}
		}

		void destroy() {
			if (created) {
				created = false;
				for (Callback c : others()) {
					c.surfaceDestroyed(this);
				}
			}
		}

		public void addCallback(Callback callback) {
			callbacks.add(callback);
			if (created && callback != Cocos2dxGLSurfaceView.this) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGB_565, frame.width(), frame.height());
			}
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Canvas lockCanvas() {
			return null;
		}

		public Canvas lockCanvas(Rect dirty) {
			return null;
		}

		public void unlockCanvasAndPost(Canvas canvas) {
		}

		public Rect getSurfaceFrame() {
			return frame;
		}

		public Surface getSurface() {
			return null;
		}
	}
}
