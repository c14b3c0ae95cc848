/*
 * Builds the popup window once in the constructor. showPopupWindow puts it over the activity's
 * decor view and slides its inner panel up. A button tap posts on EventBus and dismisses; a tap on
 * the backdrop only dismisses.
 */
package com.fenranex.adscreen.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.event.WorkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with take photo, choose photo and cancel. A tap posts WorkEvent(1, tapped view id)
 * on EventBus and closes the sheet; the screen that shows it handles the choice.
 */
public class ImageSlideFromBottomPopup implements View.OnClickListener {
    private final Activity mActivity;
    private final View animaView;
    private final PopupWindow popupWindow;

    public ImageSlideFromBottomPopup(Activity activity) {
        mActivity = activity;
        // Inflated without a parent, because the PopupWindow becomes its container.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_slide_from_bottom, null);
        popupView.findViewById(R.id.take_photo).setOnClickListener(this);
        popupView.findViewById(R.id.choose_photo).setOnClickListener(this);
        popupView.findViewById(R.id.cancel).setOnClickListener(this);
        animaView = popupView.findViewById(R.id.popup_anima);
        // The layout's root is the dimmed full-screen backdrop; a tap on it closes the sheet.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The popup is full screen in both directions so the backdrop covers the whole window. The
        // last argument makes it focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Y goes from 1 to 0 of the panel's own height: the panel starts exactly one height below
        // its place and rises into it over 200 ms. Only the panel moves, not the backdrop.
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(200);
        animaView.startAnimation(slideIn);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Cancel posts too, with its own id, so the receiver must tell the three buttons apart by
        // view id.
        EventBus.getDefault().post(new WorkEvent(1, view.getId()));
        dismiss();
    }
}
