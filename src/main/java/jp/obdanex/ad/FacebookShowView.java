/*
 * A runnable that makes a given banner visible and does nothing for a null view.
 */
package jp.obdanex.ad;

import android.view.View;

final class FacebookShowView implements Runnable{
	final View view;
	FacebookShowView(final View view)
	{
	this.view=view;
	}
	public void run()
	{
		if(view != null){
			view.setVisibility(View.VISIBLE);
		}
	}
}
