/*
 * Asks the user to confirm deleting one or more files passed in the launching intent, and
 * delegates the deletion to DeleteFileRequestController. onCreate reads the request list and
 * builds the controller with a DeleteFileHandler and a file storage. It also prepares a yes/no
 * dialog without showing it. onStart calls startDeletion, and the controller may call
 * requestLegacyDeletion back to show the dialog. Yes calls deleteFiles, No finishes. The dialog is
 * dismissed in onPause, so it is gone whenever the activity leaves the foreground.
 */
package com.taldevo.webphone.permissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.transfer.TransferFileFactory;
import com.taldevo.webphone.services.transfer.delete.DeleteFileFactory;
import com.taldevo.webphone.services.transfer.delete.DeleteFileHandler;
import com.taldevo.webphone.services.transfer.delete.DeleteFileRequest;

import java.util.List;

public class DeleteFileRequestActivity extends AppCompatActivity implements DeleteFileRequestController.DeleteFileView {
    static final String logTag = "DeleteFileRequestActivity";

    public static class ExtraKeys {
        public static final String requestBundleKey = "com.taldevo.webphone.permissions.BUNDLE_REQUEST_KEY";
        public static final String fileModelsKey = "com.taldevo.webphone.permissions.FILE_DELETE_REQUEST_MODELS_KEY";
    }

    private AlertDialog dialog = null;
    private DeleteFileRequestController presenter;

    private List<DeleteFileRequest> getFileDeleteRequests() {
        // The list sits inside a Bundle under requestBundleKey; without that bundle the activity
        // is asked to finish and null is returned.
        Bundle requestBundle = getIntent().getBundleExtra(DeleteFileRequestActivity.ExtraKeys.requestBundleKey);
        if (requestBundle == null) {
            Logger.warn(logTag, "no request bundle.");
            finish();
            return null;
        }
        return requestBundle.getParcelableArrayList(ExtraKeys.fileModelsKey);
    }

    private List<DeleteFileRequest> files;

    private void initDialog() {
        Logger.debug(logTag, "initDialog");
        // Two or more requests use the plural message, otherwise the singular one, e.g. a size of
        // 1 picks remove_file_dialog_title.
        int message = files.size() > 1 ? R.string.remove_files_dialog_title : R.string.remove_file_dialog_title;
        dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    onConfirmDelete(dialog, which);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    onCancelDelete(dialog, which);
                })
                .create();
    }

    private void onConfirmDelete(DialogInterface dialog, int which) {
        presenter.deleteFiles();
    }

    private void onCancelDelete(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void requestLegacyDeletion() {
        // dialog is null only until initDialog has run in onCreate.
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(logTag, "onCreate");

        files = getFileDeleteRequests();
        presenter = new DeleteFileRequestController(
                this,
                new DeleteFileHandler(
                        TransferFileFactory.create(this)
                ),
                new DeleteFileFactory().createFileStorage(this),
                files);

        // Lets the confirmation appear over the lock screen and wake the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        initDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(logTag, "onPause");

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(logTag, "onStart");
        // Runs on every start, so coming back to the activity after onStop calls startDeletion
        // again.
        presenter.startDeletion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(logTag, "onStop");
    }
}
