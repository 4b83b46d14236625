/*
 * Shows an interstitial ad view in a dialog with a close button. onCreateDialog makes a titleless,
 * transparent, centered dialog; onActivityCreated sizes its window to fit the ad; onCreateView
 * builds the layout once, centers the ad view in it, and adds a close button whose image comes
 * from the "closeBtn" argument. Closing and cancelling both remove every child, which detaches the
 * ad view so a later showing can attach it again.
 */
package com.obdanex.cgatead;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

public class ObdanexDialog extends DialogFragment {
    /**
     * Given through setAdView before the dialog is shown; may be null, and then only the close
     * button appears.
     */
    private ObdanexAdView adView;
    static final String TAG = ObdanexDialog.class.getSimpleName();
    /**
     * Built on the first onCreateView and reused on later calls.
     */
    private RelativeLayout view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Taps outside the dialog are ignored, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // DialogFragment applies its own cancelable flag to the dialog, so it is set true here
        // too.
        setCancelable(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // The window is 300+20 = 320 dp wide and 346+60 = 406 dp tall, converted to pixels,
        // leaving room around the ad and for the close button.
        attributes.width = (int)ObdanexUtil.dpToPx(ObdanexConstants.Size.BANNER_300X346.getWidth() + 20);
        attributes.height = (int)ObdanexUtil.dpToPx(ObdanexConstants.Size.BANNER_300X346.getHeight() + 60);
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (view != null) {
            // Removing children detaches the ad view, so the next onCreateView sees no parent and
            // can add it again.
            view.removeAllViews();
        }
    }

    public void setAdView(ObdanexAdView adView) {
        this.adView = adView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Create the layout
            view = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(rlp);

            view.setBackgroundColor(Color.TRANSPARENT);
        }

        if (adView != null) {
            ViewGroup viewGroup = (ViewGroup) adView.getParent();
            // A view can have only one parent, and addView throws IllegalStateException if it
            // already has one, so the ad view is added only when detached.
            if (viewGroup == null) {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                adView.setLayoutParams(rlp);
                view.addView(adView);
            }
        }

// 閉じるボタン
      ImageButton closeBtn = new ImageButton(getActivity());
      // A newly created button has no parent, so the branch below always runs.
      ViewGroup viewGroup = (ViewGroup) closeBtn.getParent();

      if (viewGroup == null) {
          closeBtn.setBackgroundColor(Color.TRANSPARENT);
          closeBtn.setScaleType(ImageView.ScaleType.FIT_XY);
          closeBtn.setAdjustViewBounds (true);
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              closeBtn.setCropToPadding(true);
          }

          closeBtn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ObdanexLog.d("close");
                  if (view != null) {
                      // dismiss does not call onCancel, so the children are removed here as well.
                      view.removeAllViews();
                  }
                  Dialog dialog = getDialog();
                  if (dialog != null) {
                      dialog.dismiss();
                  }
              }
          });

          // The button is 80 dp square, pinned to the right edge; with no vertical rule it sits at
          // the top.
          RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) ObdanexUtil.dpToPx(80), (int) ObdanexUtil.dpToPx(80));
          layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          layout.setMargins(0, 0, 0, 0);
          closeBtn.setLayoutParams(layout);

          // showAd always sets the arguments. If the URL is null, no image is loaded and the
          // button stays transparent.
          String urlStr = getArguments().getString("closeBtn");

          if (urlStr != null) {
              // URLからイメージを読み込み
              Picasso.with(getActivity()).load(urlStr).into(closeBtn);
          }

          view.addView(closeBtn);
      }
        return view;
    }
}
