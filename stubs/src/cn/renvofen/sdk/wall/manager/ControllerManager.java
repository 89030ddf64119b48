package cn.renvofen.sdk.wall.manager;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the Renvofen wall SDK's controller registry: one controller of each name (a class
 * of cn.renvofen.sdk.wall.control.controller), made on first use.
 */
public class ControllerManager {
	private static ControllerManager instance = new ControllerManager();
	private HashMap<String, Object> controllers = new HashMap<String, Object>();

	public static ControllerManager getInstance() {
		return instance;
	}

	public Object getController(Context context, String name) {
		if (!controllers.containsKey(name)) {
			try {
				controllers.put(name, Class.forName("cn.renvofen.sdk.wall.control.controller." + name)
						.getConstructor(Context.class).newInstance(context));
			} catch (Exception e) {
				throw new IllegalArgumentException("no controller " + name, e);
			}
		}
		return controllers.get(name);
	}

	public void clear() {
		controllers.clear();
	}
}
