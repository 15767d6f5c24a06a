/*
 * Holds app configuration state for the UI as a set of MutableLiveData fields, backed by a local
 * and a remote repository. The constructor creates every LiveData and then fills only appConfig,
 * synchronously, from the local repository. The other fields start without a value.
 */
package app.feature;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.appconfig.AppConfigRepositoryLocal;
import app.appconfig.AppConfigRepositoryRemote;
import app.model.AppConfig;

import kotlin.collections.CollectionsKt;

/**
 * ViewModel for AppConfig operations.
 */
public final class AppConfigViewModel extends ViewModel {
    public final MutableLiveData appConfig;
    public final MutableLiveData configStatus;
    public final MutableLiveData errorMessage;
    public final MutableLiveData loadingState;
    public final MutableLiveData retryEvent;
    public final MutableLiveData versionInfo;
    public final MutableLiveData maintenanceInfo;
    public final MutableLiveData updateInfo;
    public final MutableLiveData featureFlags;
    public final MutableLiveData bannerState;
    public final MutableLiveData popupState;
    public final MutableLiveData serverTime;
    public final MutableLiveData regionCode;
    public final MutableLiveData languageCode;
    /**
     * The constructor reads only from the local repository passed in. The remote one is just
     * stored.
     */
    public final AppConfigRepositoryLocal appConfigRepositoryLocal;
    public final AppConfigRepositoryRemote appConfigRepositoryRemote;

    public AppConfigViewModel(AppConfigRepositoryLocal local, AppConfigRepositoryRemote remote) {
        this.appConfigRepositoryLocal = local;
        this.appConfigRepositoryRemote = remote;

        this.configStatus = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
        this.loadingState = new MutableLiveData();
        this.retryEvent = new MutableLiveData();
        this.versionInfo = new MutableLiveData();
        this.maintenanceInfo = new MutableLiveData();
        this.updateInfo = new MutableLiveData();
        this.featureFlags = new MutableLiveData();
        this.bannerState = new MutableLiveData();
        this.popupState = new MutableLiveData();
        this.serverTime = new MutableLiveData();
        this.regionCode = new MutableLiveData();
        this.languageCode = new MutableLiveData();
        // All fourteen LiveData objects exist before setValue below runs, so appConfig is never
        // null when it is filled.
        this.appConfig = new MutableLiveData();

        AppConfig initialConfig;
        // Any exception from the local load is printed and replaced by an AppConfig built from
        // an empty list. This way appConfig always receives a value.
        try {
            initialConfig = local.load();
        } catch (Exception e) {
            e.printStackTrace();
            initialConfig = new AppConfig(CollectionsKt.emptyList());
        }
        // MutableLiveData.setValue must run on the main thread, so this ViewModel has to be
        // constructed there. Observers that attach later get this initial config.
        appConfig.setValue(initialConfig);
    }

}
