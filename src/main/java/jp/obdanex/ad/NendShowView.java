/*
 * A runnable that makes a given banner visible and skips a null view.
 */
package jp.obdanex.ad;

import android.view.View;

final class NendShowView implements Runnable{
	final View view;
	NendShowView(final View view)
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
