/*
 * Abstract data-binding base for the activity_web_rtcpairing layout. It exposes the layout's
 * dialog texts, QR reader, alert, header and root frame as final fields, plus a bindable click
 * listener whose setter a concrete subclass supplies. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. Each uses
 * DataBindingUtil's default component unless a component is passed, and casts the result to this
 * type.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.hp.quickdrop.R;

public abstract class ActivityWebRtcPairingBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener clickListener;
    @NonNull
    public final TextView dialogGotIt;
    @NonNull
    public final TextView dialogVisitWebsite;
    @NonNull
    public final TextView dialogWebPcAddress;
    @NonNull
    public final LinearLayout qrBrackets;
    @NonNull
    public final LinearLayout qrCodeDialog;
    @NonNull
    public final LinearLayout qrHeader;
    @NonNull
    public final LinearLayout qrNotFoundAlert;
    @NonNull
    public final TextView qrNotFoundAlertText;
    @NonNull
    public final QRCodeReaderView qrCodeReaderView;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final TextView whereToFindTxv;


    /**
     * The views arrive by position, not by name, and _localFieldCount is handed unchanged to
     * ViewDataBinding.
     */
    protected ActivityWebRtcPairingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dialogGotIt
        , TextView dialogVisitWebsite
        , TextView dialogWebPcAddress
        , LinearLayout qrBrackets
        , LinearLayout qrCodeDialog
        , LinearLayout qrHeader
        , LinearLayout qrNotFoundAlert
        , TextView qrNotFoundAlertText
        , QRCodeReaderView qrdecoderview
        , FrameLayout rootFrame
        , TextView whereToFindTxv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogGotIt = dialogGotIt;
        this.dialogVisitWebsite = dialogVisitWebsite;
        this.dialogWebPcAddress = dialogWebPcAddress;
        this.qrBrackets = qrBrackets;
        this.qrCodeDialog = qrCodeDialog;
        this.qrHeader = qrHeader;
        this.qrNotFoundAlert = qrNotFoundAlert;
        this.qrNotFoundAlertText = qrNotFoundAlertText;
        // The parameter named qrdecoderview is stored as qrCodeReaderView; only argument order
        // links them.
        this.qrCodeReaderView = qrdecoderview;
        this.rootFrame = rootFrame;
        this.whereToFindTxv = whereToFindTxv;
    }

    /**
     * getClickListener returns the clickListener field, so an implementation must assign that
     * field for the getter to see the new value.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @NonNull
    public static ActivityWebRtcPairingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component registered with DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebRtcPairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWebRtcPairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding created for it; the cast
        // requires that binding to be a subclass of this type.
        return ((ActivityWebRtcPairingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_rtcpairing, root, attachToRoot, bindingComponent));
    }

    @Deprecated
    @NonNull
    public static ActivityWebRtcPairingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Equivalent to the four-argument overload with no parent and no attaching.
        return ((ActivityWebRtcPairingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_rtcpairing, null, false, bindingComponent));
    }

    public static ActivityWebRtcPairingBinding bind(@NonNull View view) {
        // Binds an existing view tree of this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebRtcPairingBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to build for the view.
        return (ActivityWebRtcPairingBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_web_rtcpairing);
    }
}
