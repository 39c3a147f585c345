/*
 * Abstract base for a UI view that holds a context, a root view group, a shared callback and a
 * model. The constructor runs initViews first, where a subclass is expected to build rootView, and
 * then init, which fetches the callback from ViewCallbackHolder and makes a cancel listener that
 * forwards to it. The lifecycle hooks and onClick do nothing unless a subclass overrides them.
 */
package com.bridetra.platform.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.callback.ViewCallback;
import com.bridetra.platform.callback.ViewCallbackHolder;
import com.bridetra.platform.model.Model;
import com.bridetra.platform.model.ModelType;
import com.bridetra.platform.util.ResourceUtil;

public abstract class BaseView implements View.OnClickListener {
	protected ViewGroup rootView;
	protected Context context;
	protected ViewCallback callback;
	protected Model model;
	protected DialogInterface.OnCancelListener cancelListener;

	/**
	 * initViews runs inside this constructor, so a subclass's own field initializers have not run
	 * yet when it is called.
	 */
	public BaseView(Context context) {
		this.context = context;
		initViews();
		init();
	}

	public void init() {
		callback = ViewCallbackHolder.getCallback();
		cancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				callback.onCancel();
			}
		};
	}

	public Model getModel() {
		return model;
	}

	protected abstract void initViews();

	protected View findView(int id) {
		// Only works after initViews has set rootView; until then rootView is null.
		return rootView.findViewById(id);
	}

	@Override
	public void onClick(View v) {

	}

	public int getViewHash() {
		return this.hashCode();
	}

	public void onShow() {

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onDismiss() {

	}

	public View getRootView() {
		return rootView;
	}

	public String getStringResource(String name) {
		// Looks up the string resource id by its name at run time, then reads the text for that
		// id.
		return context.getString(ResourceUtil.getStringId(context, name));
	}

	public abstract void bindModel(ModelType model, Object data);

	public abstract void bindData(Object data);

}
