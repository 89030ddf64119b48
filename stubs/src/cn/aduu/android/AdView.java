package cn.aduu.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the Aduu SDK's banner: a placeholder that answers its listener, with a fill for an
 * initialised app id and a failure otherwise.
 */
public class AdView extends TextView {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Placeholder.label(this, "Aduu");
		Placeholder.answer(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (Placeholder.known(AdManager.appId)) {
					listener.onReceiveSuccess();
				} else {
					listener.onReceiveFail(-1);
				}
			}
		});
	}

	/**
	 * The SDK takes an RGB colour.
	 */
	@Override
	public void setTextColor(int color) {
		super.setTextColor(0xff000000 | color);
	}

	public void setBannerSize(AdViewSize size) {
	}

	public void setBackgroundTransparent(int alpha) {
		getBackground().setAlpha(255 - alpha);
	}

	public void setCloseable(boolean closeable) {
	}

	public void setAdViewListener(AdListener listener) {
		this.listener = listener;
	}
}
