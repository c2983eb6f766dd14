/*
 * Holds the observable state of a toolbar: whether the back button shows, the title, the
 * right-side text and image resource with their visibility flags, and a handler for taps. Bound
 * views read the @Bindable getters, and each setter pushes a change for a single property through
 * notifyPropertyChanged with its BR id. The listener is kept outside the binding system:
 * getOnToolbarListener hands the stored handler to whatever calls back on taps of the back button,
 * right text or right image, and replacing it sends no change notification.
 */
package com.norveto.alvitra.common.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.BR;

public class ToolbarModel extends BaseObservable {
    private boolean showBack;
    private String title;
    private String rightText;
    private int rightImgRes;
    private boolean showRightText;
    private boolean showRightImg;

    /**
     * Stored exactly as passed to the constructor or setter, including null; nothing in this class
     * checks it before handing it out.
     */
    private OnToolbarListener listener;

    /**
     * One callback for each interactive toolbar element; the model only stores an implementation
     * and never calls these methods itself.
     */
    public interface OnToolbarListener {
        void onBack();
        void onRightText();
        void onRightImg();
    }

    public ToolbarModel(boolean showBack, String title, String rightText, int rightImgRes, boolean showRightText, boolean showRightImg, OnToolbarListener listener) {
        this.showBack = showBack;
        this.title = title;
        this.rightText = rightText;
        this.rightImgRes = rightImgRes;
        this.showRightText = showRightText;
        this.showRightImg = showRightImg;
        this.listener = listener;
    }

    @Bindable
    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        notifyPropertyChanged(BR.showBack);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        notifyPropertyChanged(BR.rightText);
    }

    @Bindable
    public int getRightImgRes() {
        return rightImgRes;
    }

    public void setRightImgRes(int rightImgRes) {
        this.rightImgRes = rightImgRes;
        notifyPropertyChanged(BR.rightImgRes);
    }

    @Bindable
    public boolean isShowRightText() {
        return showRightText;
    }

    public void setShowRightText(boolean showRightText) {
        this.showRightText = showRightText;
        notifyPropertyChanged(BR.showRightText);
    }

    @Bindable
    public boolean isShowRightImg() {
        return showRightImg;
    }

    public void setShowRightImg(boolean showRightImg) {
        this.showRightImg = showRightImg;
        notifyPropertyChanged(BR.showRightImg);
    }

    public OnToolbarListener getOnToolbarListener() {
        return listener;
    }

    public void setOnToolbarListener(OnToolbarListener listener) {
        this.listener = listener;
    }
}
