package cn.guomob.android;

import android.content.Context;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the Guomob SDK's banner: a placeholder that answers its listener, with a fill for
 * an app key and an error otherwise.
 */
public class GuomobAdView extends TextView {
	private OnBannerAdListener listener;

	public GuomobAdView(Context context, final String key) {
		super(context);
		Placeholder.label(this, "Guomob");
		Placeholder.answer(new Runnable() {
			public void run() {
				if (listener != null && Placeholder.known(key)) {
					listener.onLoadAdOk();
				} else if (listener != null) {
					listener.onLoadAdError("no app key");
				}
			}
		});
	}

	public void setOnBannerAdListener(OnBannerAdListener listener) {
		this.listener = listener;
	}
}
