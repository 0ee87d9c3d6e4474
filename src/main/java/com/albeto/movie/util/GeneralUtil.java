package com.albeto.movie.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App helpers that need the app's own FileProvider.
 */
public class GeneralUtil {
    /**
     * This must match the provider authority in the manifest. getUriForFile throws
     * IllegalArgumentException for a file outside the provider's paths.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.albeto.movie.fileprovider";

    /**
     * Intent that opens the package installer for the downloaded file; the installer is allowed to
     * read it through the FileProvider.
     */
    public static Intent getInstallAppIntent(Context context, String filePath) {
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
