package updater;

import com.solvirel.api.models.AppUpdateInfo;

/**
 * The outcome of one update check: the update code (-1 when the server could not be reached or
 * answered with an error, 0 no update, 1 optional, 2 required, 3 forced) and the server's answer,
 * null when there is none.
 */
public final class UpdateStatus {
    public final int code;
    public final AppUpdateInfo info;

    public UpdateStatus(int code, AppUpdateInfo info) {
        this.code = code;
        this.info = info;
    }
}
