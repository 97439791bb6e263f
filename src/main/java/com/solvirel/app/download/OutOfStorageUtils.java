package com.solvirel.app.download;

import unnamed.Analytics;

import documents.LocalDocument;

import com.solvirel.app.reader0.docs.R;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import com.solvirel.data.download.StorageInfo;


import java.io.IOException;
import java.util.Locale;

import unnamed.DialogButtonListener;
import unnamed.OutOfStorageEvent;
import unnamed.LogHelper;

public class OutOfStorageUtils {

    /**
     * String.valueOf turns a null message into "null", so a null message gives false. Locale.US
     * keeps the uppercasing independent of the device locale.
     */
    private static boolean isNoSpaceError(String errorMessage) {
        return String.valueOf(errorMessage).toUpperCase(Locale.US).contains("ENOSPC");
    }

    /**
     * Checks if there is enough free storage on the device to save a document of the given size.
     * @param documentSize the size, in bytes, of the document to be checked against
     * @return true if there is enough storage space to save this document, false if there is insufficient storage
     */
    public static boolean hasSpaceFor(long documentSize) {
        // An id of 0 never posts a StorageEvent, so this is a pure check with no side effect.
        return checkStorageFor(documentSize, 0);
    }

    /**
     * Checks if there is enough free storage on the device to save a document of the given size. If there is not
     * enough space and the documentId is positive, this will send a StorageEvent with the provided documentId.
     * @param documentSize the size, in bytes, of the document to be checked against
     * @param documentId used to identify which document could not be saved, if necessary
     * @return true if there is enough storage space to save this document, false if there is insufficient storage
     */
    public static boolean checkStorageFor(long documentSize, int documentId) {
        LogHelper.debug("OutOfStorageUtils", "free space on device (MB) : " + Math.round(StorageInfo.getFreeSpaceMb()));
        // Integer division truncates, so files under one MB log as 0.
        LogHelper.debug("OutOfStorageUtils", "download file size (MB) : " + documentSize / StorageInfo.BYTES_PER_MB);
        // Strict comparison: a document exactly as large as the free space is still accepted.
        if (documentSize > StorageInfo.getFreeBytes()) {
            LogHelper.warn("OutOfStorageUtils", "attempting to download file without enough storage to complete the download");
            // Ids of 0 or below are checked but never announced on the EventBus.
            if (documentId > 0) {
                EventBus.getDefault().post(new OutOfStorageEvent(documentId));
            }
            return false;
        } else {
            LogHelper.debug("OutOfStorageUtils", "sufficient storage space to download file");
            return true;
        }
    }

    /**
     * Checks if there is enough free storage on the device to save the given document. If there is not
     * enough space and the document's id is positive, this will send a StorageEvent with that id.
     * @param document the document to be checked against
     * @return true if there is enough storage space to save this document, false if there is insufficient storage
     */
    public static boolean checkStorageForDocument(LocalDocument document) {
        return checkStorageFor(document.getSize(), document.getId());
    }

    /**
     * Matches on the message text only, so an IOException with a null message is not treated as
     * out-of-storage.
     */
    public static boolean isOutOfStorageError(IOException e) {
        return isNoSpaceError(e.getMessage());
    }

    public void showOutOfStorageDialog(FragmentActivity activity, String fileName) {
        String errorMessage = activity.getString(R.string.out_of_storage_message, fileName);
        DefaultFormDialog.Builder dialog = new DefaultFormDialog.Builder();
        dialog.setTitle(R.string.out_of_storage_title);
        dialog.setMessage(errorMessage);
        dialog.setPositiveButton(R.string.out_of_storage_positive_button);
        dialog.setNegativeButton(R.string.cancel);
        dialog.setReceiverClass(StorageDialogListener.class);
        dialog.show(activity.getSupportFragmentManager(), "OutOfStorageUtils");
        Analytics.Reporter.log(errorMessage, Analytics.Reporter.Level.alert);
    }

    public static class StorageDialogListener implements DialogButtonListener {

        @Override
        public void onButtonClicked(int dialogId, Bundle result, FragmentActivity activity) {
            // 801 is the positive button's result code
            if (dialogId == 801) {
                activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
            }
        }
    }
}
