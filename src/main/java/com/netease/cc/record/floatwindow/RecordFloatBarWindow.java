/*
 * Shows a floating recording control bar as an overlay that is added straight to the
 * WindowManager. Every touch is routed to the bar itself: small movements count as taps and are
 * dispatched by hit-testing the buttons, and larger movements drag the window by rewriting its
 * layout params. Shrink, expand and slide-to-edge animations are TimerTasks on one Timer. Each
 * tick only posts a message to FloatWindowHandler, so all view and window changes run on the
 * handler's thread. BAR_STATE goes NORMAL → SHRINKING → SHRINKED → EXPANDING → NORMAL, and a
 * shrink or expand task can only start from a settled state.
 */
package com.netease.cc.record.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.cc.record.floatwindow.util.FloatWindowUtil;
import com.netease.cc.record.util.IdentifierUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class RecordFloatBarWindow extends LinearLayout
{
	private Context mContext = null;
	/**
	 * The five action buttons in hit-test order, used for both the pressed state and clicks; the
	 * record title layout is tested on its own before them.
	 */
	private List buttonsArray = null;
	RelativeLayout mFloatBar;
	RelativeLayout mRecordLayout;
	private RelativeLayout mButtonsLayout;
	private ImageButton mUploadBtn;
	private ImageButton mStopBtn;
	private ImageButton mRecordBtn;
	private ImageButton mSettingBtn;
	private ImageButton mRemoveBtn;
	
	private WindowManager mWindowManager = null;
	/**
	 * Set only by show() and cleared by remove(); updatePosition and the handler do nothing while
	 * it is false.
	 */
	boolean mHasAddedToWindowManager = false;
	private WindowManager.LayoutParams params = null;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	/**
	 * The bar's full size, captured on the first layout in onSizeChanged; it stays 0 until then,
	 * so earlier clamping in repairParams uses 0.
	 */
	private int mOriginalBarWidth = 0;
	int mOriginalBarHeight = 0;
	
	// 用于down,up处理.
	private float mFirstInScreenX;
	/**
	 * Raw screen position at ACTION_DOWN, compared with later moves against the touch slop to tell
	 * a tap from a drag.
	 */
	private float mFirstInScreenY;
	/**
	 * Finger offset inside the bar at ACTION_DOWN, subtracted while dragging so the bar keeps the
	 * same spot under the finger.
	 */
	private float mFirstInViewX;
	private float mFirstInViewY;
	private float mLastInScreenX = 0;
	private float mLastInScreenY = 0;
	private boolean mHasMoved = false;
	/**
	 * Scaled touch slop in pixels; moves no larger than this on either axis still count as a tap.
	 */
	private int mTouchPrecision = 0;

	private ShrinkWindowTask mShrinkWindowTask = null;
	private ExpandWindowTask mExpandWindowTask = null;
	private MoveToSideTask mMoveToSideTask = null;
	private BAR_STATE mBarShapeState = BAR_STATE.NORMAL;

	public Handler mHandler = new FloatWindowHandler(this);

	/**
	 * Shared by all animation tasks; cancelTimer sets it to null and getTimer builds a new one.
	 */
	private Timer mTimer = new Timer();

	public RecordFloatBarWindow(Context context)
	{
		super(context);

		mContext = context;

		initView();

		initVariables();
	}

	/**
	 * Called through STOP_EXPAND_TASK once the bar is back to full height. It ends the task, asks
	 * the manager to schedule the next shrink and re-clamps the position, because the taller bar
	 * may now extend past the screen.
	 */
	final void cancelExpand()
	{
		if (mExpandWindowTask != null)
		{
			mExpandWindowTask.cancel();
			mExpandWindowTask = null;
			RecordFloatWindowManager.getInstance().startScheduleShrink();
			mBarShapeState = BAR_STATE.NORMAL;

			updatePosition();
		}
		else
		{
			mBarShapeState = BAR_STATE.NORMAL;
		}
	}

	/**
	 * Called through STOP_SHRINK_TASK. It hides the buttons and reduces the window height to the
	 * title's, so the overlay no longer covers the space the buttons used. The state becomes
	 * SHRINKED even if no task was running.
	 */
	final void cancelShrink()
	{
		if (mShrinkWindowTask != null)
		{
			mShrinkWindowTask.cancel();
			mShrinkWindowTask = null;

			mButtonsLayout.setVisibility(View.GONE);
			params.height = mRecordLayout.getHeight();
			mWindowManager.updateViewLayout(this, params);
		}

		mBarShapeState = BAR_STATE.SHRINKED;
	}

	private void cancelTimer()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Needed because onInterceptTouchEvent keeps touches from the children, so clicks have to be
	 * triggered here with performClick. The title is tested first, and the buttons only while
	 * their layout is visible; the first hit wins and is returned, or null if nothing was hit.
	 */
	private View checkClicked(int x, int y)
	{
		View clickedButton = null;
		boolean isPressed = false;

		isPressed = checkIfTouched(mRecordLayout, x, y);
		if (isPressed)
		{
			clickedButton = mRecordLayout;
		}

		if (!isPressed && mButtonsLayout.getVisibility() == View.VISIBLE)
		{

			for (int i = 0; i != buttonsArray.size(); ++i)
			{
				View view = (View) buttonsArray.get(i);
				isPressed = checkIfTouched(view, x, y);
				if (isPressed)
				{
					clickedButton = view;
					break;
				}
			}

		}
		if (clickedButton != null)
		{
			clickedButton.performClick();
		}
		return clickedButton;
	}

	/**
	 * getGlobalVisibleRect gives coordinates relative to the window's root view, and this bar is
	 * that root, so the view-local touch coordinates can be compared with it directly. Hidden or
	 * disabled views never count.
	 */
	private boolean checkIfTouched(View view, int x, int y)
	{
		boolean isTouched = false;
		if (view.getVisibility() == View.VISIBLE && view.isEnabled())
		{
			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			if (rect.contains(x, y)) isTouched = true;
		}
		return isTouched;
	}

	/**
	 * Gives pressed feedback on ACTION_DOWN; setAllUnpressed clears it on ACTION_UP.
	 */
	private void checkPressed(int x, int y)
	{

		for (int i = 0; i != buttonsArray.size(); ++i)
		{
			View view = (View) buttonsArray.get(i);
			boolean isPressed = checkIfTouched(view, x, y);
			view.setPressed(isPressed);
		}
	}

	/**
	 * The top of the visible display frame, taken off the raw touch Y while dragging and used when
	 * clamping Y.
	 */
	private int getStatusBarHeight()
	{
		Rect frame = new Rect();
		this.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}

	/**
	 * A cancelled Timer rejects new tasks, so after remove() a new one is created here on demand.
	 */
	private Timer getTimer()
	{
		if (mTimer == null)
		{
			mTimer = new Timer();
		}
		return mTimer;
	}

	private void initVariables()
	{
		mWindowManager = FloatWindowUtil.getWindowManager(mContext);
		mHasAddedToWindowManager = false;
		params = FloatWindowUtil.getParams();
		mScreenWidth = FloatWindowUtil.getScreenWidth(mContext);
		mScreenHeight = FloatWindowUtil.getScreenHeight(mContext);
		mTouchPrecision = ViewConfiguration.get(mContext).getScaledTouchSlop();
	}

	private void initView()
	{
		LayoutInflater.from(mContext).inflate(IdentifierUtil.getLayoutId(mContext,"ccrecord__view_record_float_window"), this);
		mFloatBar = (RelativeLayout) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__layout_float_bar"));
		mButtonsLayout = (RelativeLayout) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__layout_float_buttons"));
		mRecordLayout = (RelativeLayout) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__layout_float_record_title"));

		mUploadBtn = (ImageButton) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__uploadBtn"));
		mStopBtn = (ImageButton) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__stopBtn"));
		mRecordBtn = (ImageButton) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__recordBtn"));
		mSettingBtn = (ImageButton) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__settingBtn"));
		mRemoveBtn = (ImageButton) findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__removeBtn"));

		buttonsArray = new ArrayList();
		buttonsArray.add(mUploadBtn);
		buttonsArray.add(mStopBtn);
		buttonsArray.add(mRecordBtn);
		buttonsArray.add(mSettingBtn);
		buttonsArray.add(mRemoveBtn);
	}

	/**
	 * One animation step: moves 30 px toward the nearer side, chosen by comparing the bar's centre
	 * with the screen's centre. Example: screen 1080, bar 200 wide, x=300; the centre is 400,
	 * below 540, so x goes 270, 240 … 0, then it is clamped and the task is stopped.
	 */
	final void moveToSide()
	{
		if ((this.params.x + this.getWidth()/2) < mScreenWidth/2)// 靠近屏幕左边
		{
			this.params.x -= 30;
			if (this.params.x <= 0)
			{
				this.params.x = 0;
				stopMoveToSide();
			}
		}
		else
		{
			int rightX = mScreenWidth - this.getWidth();
			this.params.x += 30;
			if (this.params.x >= rightX)
			{
				this.params.x = rightX;
				stopMoveToSide();
			}
		}
		updatePosition();
	}

	/**
	 * Keeps x within [0, screenWidth − full bar width]. The Y limit uses the title height when
	 * SHRINKED and the full height otherwise. A Y over the limit is set to the limit minus the
	 * status bar height: screen 1920, bar 300, status bar 60, y=1700 → 1560.
	 */
	private void repairParams()
	{
		if (params.x < 0)
		{
			params.x = 0;
		}
		else if (params.x > (mScreenWidth - mOriginalBarWidth))
		{
			params.x = mScreenWidth - mOriginalBarWidth;
		}

		int statusBarHeight = getStatusBarHeight();
		if (params.y < 0)
		{
			params.y = 0;
		}
		else if (mBarShapeState == BAR_STATE.SHRINKED)
		{
			params.y = (params.y > (mScreenHeight - mRecordLayout.getHeight())) ? (mScreenHeight
			        - mRecordLayout.getHeight() - statusBarHeight) : params.y;
		}
		else
		{
			params.y = (params.y > mScreenHeight - mOriginalBarHeight) ? mScreenHeight
			        - mOriginalBarHeight - statusBarHeight : params.y;
		}
	}

	private void setAllUnpressed()
	{
		for (int i = 0; i != buttonsArray.size(); ++i)
		{
			View view = (View) buttonsArray.get(i);
			view.setPressed(false);
		}
	}

	final void stopMoveToSide()
	{
		if (mMoveToSideTask != null)
		{
			mMoveToSideTask.cancel();
			mMoveToSideTask = null;
		}
	}

	/**
	 * Does nothing before show(), because the WindowManager has no view to update yet.
	 */
	private void updatePosition()
	{
		if (mHasAddedToWindowManager)
		{
			repairParams();
			mWindowManager.updateViewLayout(this, params);
		}
	}

	/**
	 * Acts only when fully shrunk with no task running. The window is first restored to full
	 * height with the buttons visible, then the task grows mFloatBar 40 px per tick on a 1 ms
	 * period.
	 */
	public void expand()
	{
		if ((mBarShapeState == BAR_STATE.SHRINKED) && (mExpandWindowTask == null))
		{
			mButtonsLayout.setVisibility(View.VISIBLE);
			params.height = mOriginalBarHeight;
			mWindowManager.updateViewLayout(this, params);
			mExpandWindowTask = new ExpandWindowTask(this);
			getTimer().schedule(mExpandWindowTask, 0, 1);
			mBarShapeState = BAR_STATE.EXPANDING;
		}
	}

	/**
	 * Only changes visibility; the view stays attached to the WindowManager.
	 */
	public void hide()
	{
		this.setVisibility(View.GONE);
	}

	/**
	 * Also called from show() with null. newConfig is not read; the orientation comes from the
	 * context's resources. The relative position is taken before the screen size is refreshed.
	 * Width and height are swapped if they disagree with the orientation. x then snaps to the side
	 * its left edge was nearer to, and y keeps its fraction: y=384 of 1920 becomes 216 of 1080.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{

		Configuration mConfiguration = mContext.getResources().getConfiguration(); // 获取设置的配置信息
		Float xPerParent = ((float) params.x) / mScreenWidth;
		Float yPerParent = ((float) params.y) / mScreenHeight;

		mScreenWidth = FloatWindowUtil.getScreenWidth(mContext);
		mScreenHeight = FloatWindowUtil.getScreenHeight(mContext);

		if (((mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) && (mScreenHeight > mScreenWidth))
		        || ((mConfiguration.orientation != Configuration.ORIENTATION_LANDSCAPE) && (mScreenHeight < mScreenWidth)))
		{
			int temp = mScreenWidth;
			mScreenWidth = mScreenHeight;
			mScreenHeight = temp;
		}

		params.x = (xPerParent > 0.5) ? mScreenWidth - this.getWidth() : 0;
		params.y = (int) (mScreenHeight * yPerParent);
		updatePosition();

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Always true, so no child ever gets touch events and every click goes through checkClicked.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return true; // intercept
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{

		// An old size of 0×0 marks the first layout. The full bar size is recorded here, the
		// window is fixed to that size, and the bar is placed at the right edge, a fifth of the
		// way down.
		if ((oldw == 0) && (oldh == 0))
		{
			mOriginalBarWidth = w;
			mOriginalBarHeight = h;

			params.x = mScreenWidth - mOriginalBarWidth;
			params.y = mScreenHeight / 5;

			params.width = mOriginalBarWidth;
			params.height = mOriginalBarHeight;

			updatePosition();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mFirstInScreenX = event.getRawX();
			mFirstInScreenY = event.getRawY();
			mFirstInViewX = event.getX();
			mFirstInViewY = event.getY();
			mHasMoved = false;

			checkPressed((int) mFirstInViewX, (int) mFirstInViewY);
			// Stops the manager's scheduled shrink while the finger is down; it is scheduled again
			// on ACTION_UP.
			RecordFloatWindowManager.getInstance().stopScheduleShrink();
			break;
		case MotionEvent.ACTION_MOVE:
			mLastInScreenX = event.getRawX();
			mLastInScreenY = event.getRawY();

			if (mHasMoved)
			{
				// Once a drag has started, every move puts the window at the raw finger position
				// minus the offset inside the bar, with the status bar height also taken off Y.
				params.x = (int) (mLastInScreenX - mFirstInViewX);
				params.y = (int) (mLastInScreenY - getStatusBarHeight() - mFirstInViewY);
				updatePosition();
			}
			else
			{
				float diffX = mLastInScreenX - mFirstInScreenX;
				float diffY = mLastInScreenY - mFirstInScreenY;
				// The first move past the slop on either axis turns the gesture into a drag for
				// good, so ACTION_UP will not click.
				if ((Math.abs(diffX) > mTouchPrecision) || (Math.abs(diffY) > mTouchPrecision))
				{
					mHasMoved = true;
					params.x = (int) (mLastInScreenX - mFirstInViewX);
					params.y = (int) (mLastInScreenY - getStatusBarHeight() - mFirstInViewY);
					updatePosition();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mHasMoved)
			{
				View clickedView = checkClicked((int) event.getX(), (int) event.getY());
				// the remove button takes the bar away, so it is not moved or shrunk
				if (clickedView != mRemoveBtn)
				{
					startMoveToSide();
					RecordFloatWindowManager.getInstance().startScheduleShrink();
				}
			}
			else
			{
				startMoveToSide();
				RecordFloatWindowManager.getInstance().startScheduleShrink();
			}
			// Runs after a drag as well as after a tap, so no button stays in the pressed state.
			setAllUnpressed();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Cancelling the Timer drops every pending animation task; getTimer makes a new Timer on the
	 * next animation. A shrink or expand cut off here leaves the bar at full height and NORMAL, so
	 * that after show() it can shrink and expand again.
	 */
	public void remove()
	{
		if (mHasAddedToWindowManager)
		{
			mWindowManager.removeView(this);
			mHasAddedToWindowManager = false;
			cancelTimer();
			mHandler.removeCallbacksAndMessages(null);
			mShrinkWindowTask = null;
			mExpandWindowTask = null;
			if (mBarShapeState == BAR_STATE.SHRINKING || mBarShapeState == BAR_STATE.EXPANDING)
			{
				ViewGroup.LayoutParams lp = mFloatBar.getLayoutParams();
				lp.height = mOriginalBarHeight;
				mFloatBar.setLayoutParams(lp);
				mBarShapeState = BAR_STATE.NORMAL;
			}
		}
	}

	/**
	 * Adds the window once at the left edge, a fifth of the way down. onConfigurationChanged(null)
	 * then adapts it to the current orientation and snaps it to a side, even if the window was
	 * already added.
	 */
	public void show()
	{
		if (!mHasAddedToWindowManager)
		{
			params.x = 0;
			params.y =  mScreenHeight / 5;
			mWindowManager.addView(this, params);
			mHasAddedToWindowManager = true;
		}

		this.setVisibility(View.VISIBLE);
		onConfigurationChanged(null);
	}

	/**
	 * Starts only from NORMAL with no shrink running, and also resets the manager's static
	 * CancelClickCount.
	 */
	public void shrink()
	{
		if ((mBarShapeState == BAR_STATE.NORMAL) && (mShrinkWindowTask == null))
		{
			mShrinkWindowTask = new ShrinkWindowTask(this);
			getTimer().schedule(mShrinkWindowTask, 0, 1);
			mBarShapeState = BAR_STATE.SHRINKING;
			
			RecordFloatWindowManager.CancelClickCount = 0;
		}
	}

	/**
	 * The first step runs at once, then repeats every 8 ms and replaces any running slide. If that
	 * first step already reaches an edge, the next tick clamps again and stops the task.
	 */
	public void startMoveToSide()
	{
		moveToSide();
		if ((params.x > 0) || (params.x < (mScreenWidth - this.getWidth())))
		{
			if (mMoveToSideTask != null)
			{
				mMoveToSideTask.cancel();
			}
			mMoveToSideTask = new MoveToSideTask(this);
			getTimer().schedule(mMoveToSideTask, 8, 8);
		}
	}

	/**
	 * Has no effect while SHRINKING or EXPANDING.
	 */
	public void toggleShape()
	{
		if (mBarShapeState == BAR_STATE.SHRINKED)
		{
			expand();
		}
		else if (mBarShapeState == BAR_STATE.NORMAL)
		{
			shrink();
		}
	}

	enum BAR_STATE
	{
		NORMAL, SHRINKED, SHRINKING, EXPANDING
	}

	/**
	 * Runs on the Timer thread, so it only reads the current height and posts messages. The target
	 * height is the current height plus 40, capped at the full height, and STOP_EXPAND_TASK is
	 * posted once the cap is reached.
	 */
	public static class ExpandWindowTask extends TimerTask 
	{
		final RecordFloatBarWindow outer;
		
		public ExpandWindowTask(RecordFloatBarWindow outer)
		{
			this.outer = outer;
		}

		public void run() 
		{
		    int currentHeight = outer.mFloatBar.getHeight();
			currentHeight = (currentHeight + 40 < outer.mOriginalBarHeight) ? (currentHeight + 40) : outer.mOriginalBarHeight;
			Message message = outer.mHandler.obtainMessage(FloatWindowHandler.UPDATE_FLOAT_WINDOW_HEIGHT, currentHeight, 0);
			message.sendToTarget();
			
			if (currentHeight == outer.mOriginalBarHeight)
			{
				message = outer.mHandler.obtainMessage(FloatWindowHandler.STOP_EXPAND_TASK);
				message.sendToTarget();
			}
		}

	}

	/**
	 * Bound to the looper of the thread that built the window; every message is dropped once the
	 * bar has been removed.
	 */
	public static class FloatWindowHandler extends Handler {
	    final RecordFloatBarWindow outer;

	    public static final int UPDATE_FLOAT_WINDOW_HEIGHT = 1003;
	    public static final int STOP_SHRINK_TASK = 1004;
	    public static final int STOP_EXPAND_TASK = 1005;
	    
	    public static final int MOVE_TO_SIDE = 1006;
	    public static final int STOP_MOVE_TO_SIDE = 1007;

	    public FloatWindowHandler(RecordFloatBarWindow outer){
	        this.outer = outer;
	    }

	    @Override
	    public void handleMessage(Message message){
	        if (!outer.mHasAddedToWindowManager) {
	            super.handleMessage(message);
	            return ;
	        }

	        switch (message.what)
	        {
	            case UPDATE_FLOAT_WINDOW_HEIGHT:
	            {
	                ViewGroup.LayoutParams lp = outer.mFloatBar.getLayoutParams();
	                // The view's height changes only after layout, so ticks can repeat the same
	                // height; skipping unchanged values avoids a needless layout request.
	                if (lp.height != message.arg1){
	                    lp.height = message.arg1;
	                    outer.mFloatBar.setLayoutParams(lp);
	                }
	            }
	            break;
	            case STOP_SHRINK_TASK:
	            {
	                outer.cancelShrink();
	            }
	            break;
	            case STOP_EXPAND_TASK:
	            {
	                outer.cancelExpand();
	            }
	            break;
	            case MOVE_TO_SIDE:
	            {
	                outer.moveToSide();
	            }
	            break;
	            case STOP_MOVE_TO_SIDE:
	            {
	                outer.stopMoveToSide();
	            }
	            break;
	            default:
	                super.handleMessage(message);
	            break;
	        }
	    }
	}

	/**
	 * Posts one MOVE_TO_SIDE message per tick; moveToSide decides when the slide stops.
	 */
	public static class MoveToSideTask extends TimerTask 
	{
		final RecordFloatBarWindow outer;
		
		public MoveToSideTask(RecordFloatBarWindow outer)
		{
			this.outer = outer;
		}

		public void run() 
		{
			Message message = outer.mHandler.obtainMessage(FloatWindowHandler.MOVE_TO_SIDE);
			message.sendToTarget();
		}

	}

	/**
	 * Takes 40 px off each tick, never below the title height. Example: 300 high with a 100 px
	 * title gives 260, 220 … 100, and STOP_SHRINK_TASK is posted when 100 is reached.
	 */
	public static class ShrinkWindowTask extends TimerTask 
	{
		final RecordFloatBarWindow outer;
		
		public ShrinkWindowTask(RecordFloatBarWindow outer)
		{
			this.outer =  outer;
		}

		public void run() 
		{
		    int currentHeight = outer.mFloatBar.getHeight();
			int childrenHeight = outer.mRecordLayout.getHeight(); 
			int desireHeight =  (currentHeight - 40 > childrenHeight) ? (currentHeight - 40) : childrenHeight;
			Message message = outer.mHandler.obtainMessage(FloatWindowHandler.UPDATE_FLOAT_WINDOW_HEIGHT, desireHeight, 0);
			message.sendToTarget();
			
			if (desireHeight == childrenHeight)
			{
				message = outer.mHandler.obtainMessage(FloatWindowHandler.STOP_SHRINK_TASK);
				message.sendToTarget();
			}
		}

	}
}
