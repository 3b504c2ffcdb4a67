/*
 * Holds typed references to the twenty child views of the remote_connect_session_manage layout so
 * callers can reach them without their own lookups. Callers get an instance from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind directly on an already
 * inflated root. bind looks up each child by resource id in a fixed order and builds the object
 * only when every lookup succeeds; otherwise it throws, naming the first id it could not find. All
 * fields are final and set once in the private constructor, so the references stay fixed for the
 * object's lifetime.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * View binding for the remote_connect_session_manage layout.
 */
public final class RemoteConnectSessionManageBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot; bind casts the passed
     * view to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnDisconnect;

    @NonNull
    public final AppCompatTextView btnExpandListTitle;

    @NonNull
    public final ImageView btnMirroring;

    @NonNull
    public final ImageView btnShare;

    @NonNull
    public final ImageView btnSharing;

    @NonNull
    public final AppCompatTextView btnViewAll;

    @NonNull
    public final ImageView imgContact;

    @NonNull
    public final ImageView imgIntro;

    @NonNull
    public final ImageView imgListEmpty;

    /**
     * Only the reference is held; this class sets no adapter or layout manager on the list, so
     * callers must supply both before any rows are shown.
     */
    @NonNull
    public final RecyclerView listItems;

    @NonNull
    public final LinearLayout lytConnecting;

    @NonNull
    public final ConstraintLayout lytConnection;

    @NonNull
    public final LinearLayout lytList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView txtConnected;

    @NonNull
    public final AppCompatTextView txtContactName;

    @NonNull
    public final TextView txtIntroSubTitle;

    @NonNull
    public final AppCompatTextView txtIntroTitle;

    @NonNull
    public final AppCompatTextView txtMirroring;

    @NonNull
    public final AppCompatTextView txtShare;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null before calling it.
     */
    private RemoteConnectSessionManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnDisconnect, @NonNull AppCompatTextView btnExpandListTitle,
            @NonNull ImageView btnMirroring, @NonNull ImageView btnShare,
            @NonNull ImageView btnSharing, @NonNull AppCompatTextView btnViewAll,
            @NonNull ImageView imgContact, @NonNull ImageView imgIntro,
            @NonNull ImageView imgListEmpty, @NonNull RecyclerView listItems,
            @NonNull LinearLayout lytConnecting, @NonNull ConstraintLayout lytConnection,
            @NonNull LinearLayout lytList, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView txtConnected, @NonNull AppCompatTextView txtContactName,
            @NonNull TextView txtIntroSubTitle, @NonNull AppCompatTextView txtIntroTitle,
            @NonNull AppCompatTextView txtMirroring, @NonNull AppCompatTextView txtShare) {
        this.rootView = rootView;
        this.btnDisconnect = btnDisconnect;
        this.btnExpandListTitle = btnExpandListTitle;
        this.btnMirroring = btnMirroring;
        this.btnShare = btnShare;
        this.btnSharing = btnSharing;
        this.btnViewAll = btnViewAll;
        this.imgContact = imgContact;
        this.imgIntro = imgIntro;
        this.imgListEmpty = imgListEmpty;
        this.listItems = listItems;
        this.lytConnecting = lytConnecting;
        this.lytConnection = lytConnection;
        this.lytList = lytList;
        this.progressBar = progressBar;
        this.txtConnected = txtConnected;
        this.txtContactName = txtContactName;
        this.txtIntroSubTitle = txtIntroSubTitle;
        this.txtIntroTitle = txtIntroTitle;
        this.txtMirroring = txtMirroring;
        this.txtShare = txtShare;
    }

    @NonNull
    public static RemoteConnectSessionManageBinding bind(@NonNull View rootView) {
        // Declared outside the nested checks and overwritten before each lookup, so when a check
        // fails it still holds the id of the view that was not found, and the error message below
        // reads it.
        int id;
        id = R.id.btnDisconnect;
        // findChildViewById searches the views beneath rootView; the cast assumes the view with
        // this id has the listed class, so a view of another type raises ClassCastException rather
        // than the missing-view error.
        ImageView btnDisconnect = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (btnDisconnect != null) {
            id = R.id.btnExpandListTitle;
            AppCompatTextView btnExpandListTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (btnExpandListTitle != null) {
                id = R.id.btnMirroring;
                ImageView btnMirroring = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (btnMirroring != null) {
                    id = R.id.btnShare;
                    ImageView btnShare = (ImageView)ViewBindings.findChildViewById(rootView, id);
                    if (btnShare != null) {
                        id = R.id.btnSharing;
                        ImageView btnSharing = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (btnSharing != null) {
                            id = R.id.btnViewAll;
                            AppCompatTextView btnViewAll = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                            if (btnViewAll != null) {
                                id = R.id.imgContact;
                                ImageView imgContact = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                if (imgContact != null) {
                                    id = R.id.imgIntro;
                                    ImageView imgIntro = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (imgIntro != null) {
                                        id = R.id.imgListEmpty;
                                        ImageView imgListEmpty = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                        if (imgListEmpty != null) {
                                            id = R.id.listItems;
                                            RecyclerView listItems = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                            if (listItems != null) {
                                                id = R.id.lytConnecting;
                                                LinearLayout lytConnecting = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (lytConnecting != null) {
                                                    id = R.id.lytConnection;
                                                    ConstraintLayout lytConnection = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                    if (lytConnection != null) {
                                                        id = R.id.lytList;
                                                        LinearLayout lytList = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                        if (lytList != null) {
                                                            id = R.id.progressBar;
                                                            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                                                            if (progressBar != null) {
                                                                id = R.id.txtConnected;
                                                                AppCompatTextView txtConnected = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                if (txtConnected != null) {
                                                                    id = R.id.txtContactName;
                                                                    AppCompatTextView txtContactName = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (txtContactName != null) {
                                                                        id = R.id.txtIntroSubTitle;
                                                                        TextView txtIntroSubTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (txtIntroSubTitle != null) {
                                                                            id = R.id.txtIntroTitle;
                                                                            AppCompatTextView txtIntroTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (txtIntroTitle != null) {
                                                                                id = R.id.txtMirroring;
                                                                                AppCompatTextView txtMirroring = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if (txtMirroring != null) {
                                                                                    id = R.id.txtShare;
                                                                                    AppCompatTextView txtShare = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (txtShare != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null; the root is cast to ConstraintLayout
                                                                                        // here, so a layout with a different top element
                                                                                        // fails with ClassCastException.
                                                                                        return new RemoteConnectSessionManageBinding((ConstraintLayout)rootView, btnDisconnect, btnExpandListTitle, btnMirroring, btnShare, btnSharing, btnViewAll, imgContact, imgIntro, imgListEmpty, listItems, lytConnecting, lytConnection, lytList, progressBar, txtConnected, txtContactName, txtIntroSubTitle, txtIntroTitle, txtMirroring, txtShare);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if the first three lookups succeed and btnShare is absent, control falls
        // out of the fourth check with id equal to R.id.btnShare, and getResourceName turns it
        // into a qualified name of the form package:id/btnShare for the message.
        String resName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means bind never yields a partly filled binding, so
        // callers may use every field without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static RemoteConnectSessionManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root is not attached, and its layout_* attributes are not
        // applied because the inflater has no parent to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteConnectSessionManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true: a non-null parent is still used to build
        // the root's layout params, and attaching is done by hand below so the returned view is
        // the layout root rather than the parent.
        View root = inflater.inflate(R.layout.remote_connect_session_manage, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was passed to bind, which is the inflated layout
        // root.
        return rootView;
    }
}
