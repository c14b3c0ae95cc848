/*
 * Contract for a type that supplies two View objects, one through getPopupView and one through
 * getAnimaView.
 */
package com.fenranex.adscreen.ui.base;

import android.view.View;

public interface ViewCreate {

    View getPopupView();
    View  getAnimaView();
}
