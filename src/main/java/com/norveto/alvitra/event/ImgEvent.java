/*
 * An immutable carrier for a title, an image url and whether to offer choosing another picture;
 * all three are set once in the constructor.
 */
package com.norveto.alvitra.event;

/**
 * Shows an image full screen, optionally with the choose-another-picture dialog.
 */
public class ImgEvent {
    private String title;
    private String url;
    private boolean showSelectionDialog;

    public ImgEvent(String title, String url, boolean showSelectionDialog) {
        this.title = title;
        this.url = url;
        this.showSelectionDialog = showSelectionDialog;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowSelectionDialog() {
        return showSelectionDialog;
    }
}
