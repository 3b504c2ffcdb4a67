package com.taldevo.webphone.renriTro.model.alert;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One alert built by AlertModel.createAlert. Resource ids of 0 mean none.
 */
public class Alert extends AlertModel {
    private final AlertType type;
    private final @StringRes int title;
    private final @StringRes int subtitle;
    private final @DrawableRes int image;
    private final @DrawableRes int background;
    private final boolean autoCollapse;

    public Alert(AlertType type, @StringRes int title, @StringRes int subtitle, @DrawableRes int image,
                 @DrawableRes int background, boolean autoCollapse) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.background = background;
        this.autoCollapse = autoCollapse;
    }

    public AlertType getType() {
        return type;
    }

    public AlertType getAlertType() {
        return type;
    }

    public @StringRes int getTitle() {
        return title;
    }

    public @StringRes int getSubtitle() {
        return subtitle;
    }

    public @StringRes int getMessageRes() {
        return subtitle;
    }

    public @DrawableRes int getImage() {
        return image;
    }

    public @DrawableRes int getBackground() {
        return background;
    }

    public boolean isAutoCollapse() {
        return autoCollapse;
    }
}
