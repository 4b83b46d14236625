package jp.obdanex.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the ad networks' bridges: their views by size key, and the activity lifecycle calls
 * that AppActivity hands on.
 */
public abstract class AdBase<T> {
	protected Map<Integer, T> adViews = new HashMap<Integer, T>();

	public abstract void onResume();
	public abstract void onPause();
	public abstract void onDestroy();
}
