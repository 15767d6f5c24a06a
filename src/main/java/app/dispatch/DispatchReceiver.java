/*
 * Routes a received broadcast to one of several handlers chosen by the kind value given at
 * construction, and casts the stored target to the type that handler needs. Most kinds read an
 * integer "key" extra, turn it into a MessageState through the registry, and pass that state
 * through a generated switch table to get a case number. That number selects the reaction, such as
 * a tile update, a service call, or a change to a view model's LiveData and signals. Kind 3
 * instead dispatches on the intent action for the analytics runtime. Any kind outside 0 to 5
 * treats the target as a constraint tracker whose type picks charging, battery or storage actions.
 * Both fields are final, so a receiver's route is fixed for its whole life.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import com.core.service.DtInteractionService;
import com.quatanix.framework.service.QSTileService;
import com.selnoza.service.HysteriaService;
import com.newplay.pro.R;

import account.AccountInfo;
import account.Credentials;

import analytics.AnalyticsFlags;
import analytics.AnalyticsLogger;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsTask;
import analytics.AnalyticsWorker;
import analytics.MessageRegistry;
import analytics.PhenotypeFlags;

import checks.Preconditions;

import constraints.BatteryLevelTracker;
import constraints.BroadcastConstraintTracker;
import constraints.ChargingStateTracker;
import constraints.StorageLevelTracker;

import db.ChangeListener;

import core.AppState;

import device.DeviceInfo;

import events.EventSignals;

import app.feature.ConsumableValue;
import app.feature.EventSwitchMap;
import feature.FeatureController;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lists.Lists;

import logging.WorkLogger;

import logs.LogBuffer;

import app.events.MenuEventMap;

import app.logging.MessageState;

import org.json.JSONObject;

import presence.AppEventMap;
import presence.LastSeenTask;
import presence.LastSeenUpdater;

import app.config.ConfigRepository;

import schedulers.BlockingScheduler;
import schedulers.SharedScheduler;

import scopes.ClosableScope;

import settings.AppConfig;
import settings.Setting;
import settings.Settings;

import app.session.MmkvCredentialStore;

import sync.UserSyncTask;

import tasks.BackgroundJob;
import tasks.DispatcherHolder;
import tasks.TaskLauncher;

import text.StringChecks;

import timers.ControllerTask;

/**
 * Broadcast receiver whose handling is chosen by {@code kind}; {@code target} is the object
 * the received broadcast is routed to.
 */
public final class DispatchReceiver extends BroadcastReceiver {

    /**
     * Stores the route and its target without checking them; a target whose class does not match
     * the cast in the kind's branch fails with ClassCastException only when a broadcast arrives.
     */
    public DispatchReceiver(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Selects the branch in onReceive: 0 to 5 each have their own case, and every other value,
     * negative ones included, goes to the constraint tracker branch.
     */
    public final int kind;
    /**
     * Held as Object and cast separately in each branch, so one receiver class can serve services,
     * listeners, view models and trackers.
     */
    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                HysteriaService service = (HysteriaService) target;
                // Both parameter checks reject a null context or intent before any extra is read.
                Preconditions.checkParameter("ctx", context);
                Preconditions.checkParameter("intent", intent);
                MessageRegistry registry = MessageState.registry;
                // A missing key extra reads as 0; fromKey gives null for a key with no state,
                // which becomes -1 below and ends in the plain return.
                int key = intent.getIntExtra("key", 0);
                // The getClass call fails fast with NullPointerException if the registry is null,
                // before the static lookup runs.
                registry.getClass();
                MessageState messageState = MessageRegistry.fromKey(key);
                // The table is indexed by the enum ordinal and holds small case numbers, so 1 and
                // 2 below are table values, not ordinals; -1 stands for no state.
                int ordinal = messageState == null ? -1 : MessageStateSwitchMap.$SwitchMap$message$MessageState[messageState.ordinal()];
                // Case 1 answers a status query by sending back RUNNING when the service's running
                // flag is set and STARTING otherwise, both with empty content.
                if (ordinal == 1) {
                    (service.running ? MessageState.MSG_STATE_RUNNING : MessageState.MSG_STATE_STARTING).send(context, "");
                    return;
                } else {
                    // Case 2 stops the tunnel; every other case number, and -1, is ignored.
                    if (ordinal == 2) {
                        int i = HysteriaService.serviceId;
                        service.stopTunnel();
                        return;
                    }
                    return;
                }
            }
            case 1: {
                // Context and intent are not read here; any broadcast on this route just triggers
                // onChange.
                ChangeListener changeListener = (ChangeListener) target;
                changeListener.onChange();
                return;
            }

            case 2: {
                int ordinal;
                QSTileService service = (QSTileService) target;
                Preconditions.checkParameter("context", context);
                Preconditions.checkParameter("intent", intent);
                int intExtra = intent.getIntExtra("key", 0);
                MessageState.registry.getClass();
                MessageState messageState = MessageRegistry.fromKey(intExtra);
                if (messageState != null) {
                    ordinal = AppEventMap.$SwitchMap$message$MessageState[messageState.ordinal()];
                } else {
                    ordinal = -1;
                }
                // Case numbers 1 to 4 map to CONNECTING and 5 and 6 to CONNECTED, both with tile
                // argument 2; 7 and 8 map to DISCONNECTED with argument 1. Other states, and an
                // unknown key at -1, leave the tile unchanged.
                switch (ordinal) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        service.state = "CONNECTING";
                        service.updateTile(2);
                        return;
                    case 5:
                    case 6:
                        service.state = "CONNECTED";
                        service.updateTile(2);
                        return;
                    case 7:
                    case 8:
                        service.state = "DISCONNECTED";
                        service.updateTile(1);
                        return;
                    default:
                        return;
                }
            }
            case 3: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) target;
                // Unlike the other routes, a null intent here is logged as a warning instead of
                // being rejected, and the receiver returns without doing any work.
                if (intent == null) {
                    AnalyticsLogger logger = runtime.logger;
                    // Each logger or worker is passed through checkInitialized right before use,
                    // as in every branch below.
                    AnalyticsRuntime.checkInitialized(logger);
                    logger.warn.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    AnalyticsLogger logger2 = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger2);
                    logger2.warn.log("App receiver called with null action");
                    return;
                }
                // The hash comparisons only choose which string comparison to run; the equals call
                // decides the match.
                int hashCode = action.hashCode();
                if (hashCode != -1928239649) {
                    if (hashCode == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        AnalyticsLogger logger3 = runtime.logger;
                        AnalyticsRuntime.checkInitialized(logger3);
                        logger3.verbose.log("[sgtm] App Receiver notified batches are available");
                        AnalyticsWorker worker = runtime.worker;
                        AnalyticsRuntime.checkInitialized(worker);
                        // A batches notification is only logged here and then posted to the worker
                        // as a task with code 13, so the real work runs later on the worker.
                        worker.post(new AnalyticsTask(13, this));
                        return;
                    }
                } else if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    // Trigger notifications are handled only while the TRIGGER_NOTIFICATIONS flag
                    // is on; with it off, the broadcast is dropped without a log line.
                    PhenotypeFlags.touch();
                    if (!runtime.config.isEnabled(null, AnalyticsFlags.TRIGGER_NOTIFICATIONS)) {
                        return;
                    }
                    AnalyticsLogger logger4 = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger4);
                    logger4.verbose.log("App receiver notified triggers are available");
                    AnalyticsWorker worker2 = runtime.worker;
                    AnalyticsRuntime.checkInitialized(worker2);
                    worker2.post(new AnalyticsTask(14, runtime));
                    return;
                }
                // Reached for any action that is neither of the two above, including one whose
                // hash matches but whose text does not.
                AnalyticsLogger logger5 = runtime.logger;
                AnalyticsRuntime.checkInitialized(logger5);
                logger5.warn.log("App receiver called with unknown action");
                return;
            }
            case 4: {
                // A null intent gives key -1 instead of throwing; a key with no state, or any case
                // number other than 1, is ignored.
                int key = intent != null ? intent.getIntExtra("key", 0) : -1;
                MessageState.registry.getClass();
                MessageState messageState = MessageRegistry.fromKey(key);
                int ordinal4 = messageState == null ? -1 : MenuEventMap.SWITCH_MAP[messageState.ordinal()];
                if (ordinal4 == 1) {
                    MessageState messageState4 = MessageState.MSG_VOICE_INTERACTION;
                    if (context != null) {
                        // The reply carries the interaction service's enabled flag as "1" or "0";
                        // with a null context nothing is sent.
                        messageState4.send(context, !((DtInteractionService) target).enabled ? "0" : "1");
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                FeatureController viewModel = (FeatureController) target;
                // Kept in a local so the CONNECTED and DISCONNECTED cases below share the same
                // updater and its job field.
                LastSeenUpdater notificationManager = viewModel.lastSeenUpdater;

                Preconditions.checkParameter("context", context);
                Preconditions.checkParameter("intent", intent);
                int intExtra = intent.getIntExtra("key", 0);
                // The content extra may be null; cases 10, 12, 20 and 21 read it, and each one
                // treats null differently.
                String stringExtra = intent.getStringExtra("content");
                MessageState.registry.getClass();
                MessageState messageState5 = MessageRegistry.fromKey(intExtra);
                int ordinal5 = messageState5 == null ? -1 : EventSwitchMap.SWITCH_MAP[messageState5.ordinal()];
                // Declared outside the switch because both case 2 and case 20 assign it.
                Object obj;
                switch (ordinal5) {
                    case 1:
                        viewModel.updateStatus("CONNECTING");
                        break;
                    case 2: {
                        // Case 2 handles the connected state in a fixed order: event, status,
                        // identity resolution and sync, last-seen job, the after-connected hook,
                        // the sound, then the ads signal.
                        viewModel.connectedEvent.setValue(new ConsumableValue(null));
                        viewModel.updateStatus("CONNECTED");
                        // This is the username last saved to the server, or empty when none is
                        // saved; it is compared below with the resolved id.
                        String string = viewModel.preferences.getString("CURRENT_USERNAME_SAVE_IN_SERVER", "");

                        Credentials credentials = ((MmkvCredentialStore) viewModel.credentialStore).loadCredentials();
                        AppConfig config = ((ConfigRepository) viewModel.configRepository).load();

                        // Pick the first identifier that is neither null nor blank
                        List<String> list = Lists.of(new String[]{config != null ? config.userName : null, credentials.username, config != null ? config.userUuid : null, credentials.uuid});
                        // Example: with config null, a blank credentials username and uuid "abc",
                        // the list is null, blank, null, "abc", so the loop yields "abc"; if all
                        // four fail, obj is null and the id falls back to "unknown".
                        Iterator it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Object next = it.next();
                                String it2 = (String) next;
                                if (it2 != null && !StringChecks.isBlank(it2)) {
                                    obj = next;
                                    break;
                                }
                            } else {
                                obj = null;
                                break;
                            }
                        }
                        String _uid = (String) obj;
                        if (_uid == null) {
                            _uid = "unknown";
                        }
                        // The resolved id is stored in global state before the sync check, so it
                        // is set even when no sync runs.
                        AppState.userId = _uid;

                        String did = DeviceInfo.deviceId;
                        // A missing device id stops the handler here; execution cannot continue
                        // past this block, because the throw null after the call throws in any
                        // case.
                        if (did == null) {
                            Preconditions.throwUninitialized("deviceId");
                            throw null;
                        }
                        // The sync task runs only when the resolved id differs from the saved
                        // server username; for example, a saved "" and a resolved "unknown" still
                        // launch it.
                        if (!Preconditions.areEqual(string, _uid)) {
                            ClosableScope scope = ViewModelKt.getViewModelScope(viewModel);
                            SharedScheduler standard = DispatcherHolder.standard;
                            TaskLauncher.launch(scope, BlockingScheduler.shared, null, new UserSyncTask(viewModel, did, _uid, null, 1), 2);
                        }
                        // Settings read through get default to false when missing, and the Boolean
                        // cast relies on the stored value being boolean.
                        boolean APP_UPDATE_LAST_SEEN_ENABLED = (Boolean) viewModel.settings().get("APP_UPDATE_LAST_SEEN_ENABLED", false).value;
                        if (APP_UPDATE_LAST_SEEN_ENABLED) {
                            LastSeenUpdater this_ = notificationManager;

                            BackgroundJob job = this_.job;
                            // A new last-seen job is launched only when none exists or the
                            // previous one is no longer active, so repeated connected broadcasts
                            // do not start duplicates.
                            if (!(job != null && job.isActive())) {
                                this_.job = TaskLauncher.launch(this_.scope, null, null, new LastSeenTask(this_, null, 1), 3);
                            }
                        }
                        viewModel.afterConnected();
                        if ((Boolean) viewModel.settings().get("APP_ALERT_SOUND_ENABLED", false).value) {
                            // MediaPlayer.create returns null when the sound cannot be prepared,
                            // and in that case nothing plays.
                            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.connected);
                            if (mediaPlayer != null) {
                                // The player is released once the sound has played.
                                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mediaPlayer.start();
                            }
                        }
                        if ((Boolean) viewModel.settings().get("APP_ADS_ENABLED", false).value) {
                            EventSignals.emit(null, viewModel.adSignal);
                        }
                        break;
                    }
                    case 3:
                        viewModel.updateStatus("CONNECTED");
                        break;
                    case 4:
                        viewModel.updateStatus("STOPPING");
                        break;
                    case 5:
                    case 6: {
                        // Disconnect cancels the last-seen job and clears the field, so the next
                        // connected broadcast passes the null check and launches a fresh job.
                        viewModel.disconnectedEvent.setValue(new ConsumableValue(null));
                        viewModel.updateStatus("DISCONNECTED");

                        BackgroundJob job = notificationManager.job;
                        if (job != null) job.cancel(null);
                        notificationManager.job = null;
                        break;
                    }

                    case 7:
                        viewModel.updateStatus("AUTH_FAILED");
                        // This event uses postValue where most cases use setValue, so observers
                        // receive it asynchronously.
                        viewModel.authFailedEvent.postValue(new ConsumableValue(null));
                        if ((Boolean) viewModel.settings().get("APP_ALERT_SOUND_ENABLED", false).value) {
                            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.auth_error);
                            if (mediaPlayer != null) {
                                // The player is released once the sound has played.
                                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mediaPlayer.start();
                            }
                        }
                        break;
                    case 8:
                        viewModel.updateStatus("AUTH");
                        break;
                    case 9:
                        viewModel.updateStatus("NO_NETWORK");
                        break;
                    case 10:
                        // A null content leaves the current message text unchanged.
                        if (stringExtra == null) break;
                        viewModel.messageText.setValue(stringExtra);
                        break;
                    case 11: {
                        boolean APP_AIRPLANE_MODE = (Boolean) viewModel.settings().get("APP_AIRPLANE_MODE", false).value;
                        // With the airplane mode setting off, this state is ignored entirely.
                        if (!APP_AIRPLANE_MODE) break;
                        viewModel.notifier.show("LBL_FORCE_AIRPLANE_MODE_TOGGLE");
                        // When airplane mode is already marked active, the toggle is finished at
                        // once; otherwise an event is raised and the controller task runs after
                        // the timeout.
                        if (Preconditions.areEqual(viewModel.airplaneModeActive.getValue(), Boolean.TRUE)) {
                            viewModel.finishAirplaneToggle();
                        } else {
                            viewModel.airplaneModeEvent.setValue(new ConsumableValue(Boolean.TRUE));
                            Settings settings2 = viewModel.settings();
                            settings2.getClass();
                            Setting APP_AIRPLANE_MODE_TIMEOUT = settings2.find("APP_AIRPLANE_MODE_TIMEOUT");
                            // The timeout setting counts seconds and defaults to 1 when missing; a
                            // value of 5 gives 5 * 1000 = 5000 ms.
                            int intValue = APP_AIRPLANE_MODE_TIMEOUT != null ? ((Number) APP_AIRPLANE_MODE_TIMEOUT.value).intValue() : 1;
                            long cycleMs = 1000L * ((long) intValue);
                            // Each such broadcast creates its own Timer and so its own thread.
                            Timer timer = new Timer();
                            TimerTask task = new ControllerTask(1, viewModel);
                            // The timer is cancelled once its one task has run, which ends its thread.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    task.run();
                                    timer.cancel();
                                }
                            }, cycleMs);
                        }
                        break;
                    }
                    case 12: {
                        // Only the exact content "1" turns the option on; null, "0" or any other
                        // text turns it off.
                        boolean isOn = Preconditions.areEqual(stringExtra, "1");
                        viewModel.optionState.setValue(isOn);
                        break;
                    }
                    case 13:
                        viewModel.noticeEvent.postValue(new ConsumableValue(null));
                        break;
                    case 14:
                        EventSignals.emit(null, viewModel.openSignal);
                        break;
                    case 15:
                        EventSignals.emit(null, viewModel.closeSignal);
                        break;
                    case 16:
                        EventSignals.emit(null, viewModel.promptSignal);
                        break;
                    case 17:
                        EventSignals.emit(null, viewModel.refreshSignal);
                        break;
                    case 18:
                        viewModel.reload();
                        break;
                    case 19:
                        EventSignals.emit(null, viewModel.syncSignal);
                        break;
                    case 20:
                        try {
                            // Null content becomes empty text, which the JSON parser rejects, so
                            // it ends in the catch like any malformed payload.
                            if (stringExtra == null) stringExtra = "";
                            // For
                            // {"username":"a","expiration_date":"d","expiration_days":3,"count_connections":1,"limit_connections":2}
                            // the AccountInfo gets "a", 1, 2, "d", 3 in that argument order; a
                            // missing key or a wrong type throws and gives null.
                            JSONObject jSONObject = new JSONObject(stringExtra);
                            String string = jSONObject.getString("username");
                            Preconditions.checkResult("getString(...)", string);
                            String string2 = jSONObject.getString("expiration_date");
                            Preconditions.checkResult("getString(...)", string2);
                            int i = jSONObject.getInt("expiration_days");
                            int i2 = jSONObject.getInt("count_connections");
                            int i3 = jSONObject.getInt("limit_connections");
                            obj = new AccountInfo(string, i2, i3, string2, i);
                        } catch (Exception unused) {
                            obj = null;
                        }
                        // A null account info is still published, so observers see a failed parse
                        // as an empty value.
                        viewModel.accountInfo.setValue(new ConsumableValue(obj));
                        break;
                    case 21:
                        // The content is wrapped as it is, null included.
                        viewModel.serverMessage.setValue(new ConsumableValue(stringExtra));
                        break;
                    case 22: {
                        LiveData eventLogs = viewModel.logEntries;
                        LogBuffer logBuffer = viewModel.logBuffer;

                        // The entry list and the summary are both read from the same buffer, one
                        // right after the other.
                        eventLogs.setValue(logBuffer.entries());
                        viewModel.logSummary.setValue(logBuffer.summary());
                        break;
                    }
                }

                return;
            }
            default: {
                Preconditions.checkParameter("context", context);
                Preconditions.checkParameter("intent", intent);
                BroadcastConstraintTracker listener = (BroadcastConstraintTracker) target;
                // The tracker's type picks which action set applies: 0 for charging actions, 1 for
                // battery level, and any other value for storage level.
                switch (listener.type) {
                    case 0: {
                        String action = intent.getAction();
                        // Each received action is logged under the tracker's tag before matching;
                        // unmatched actions change nothing.
                        if (action == null) return;
                        WorkLogger.get().debug(ChargingStateTracker.TAG, "Received ".concat(action));
                        // Two actions each map to not charging and to charging, so older and newer
                        // broadcasts set the same state.
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                listener.setState(false);
                                break;
                            case "android.os.action.DISCHARGING":
                                listener.setState(false);
                                break;
                            case "android.os.action.CHARGING":
                                listener.setState(true);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                listener.setState(true);
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    case 1: {
                        // The action is read twice; this first read only guards the log line.
                        if (intent.getAction() == null) return;

                        WorkLogger.get().debug(BatteryLevelTracker.TAG, "Received " + intent.getAction());
                        String action2 = intent.getAction();
                        if (action2 != null) {
                            int hashCode3 = action2.hashCode();
                            // The hash checks only choose the string comparison; BATTERY_LOW sets
                            // false, BATTERY_OKAY sets true, and any other action is ignored.
                            if (hashCode3 != -1980154005) {
                                if (hashCode3 == 490310653 && action2.equals("android.intent.action.BATTERY_LOW")) {
                                    listener.setState(false);
                                    return;
                                }
                                return;
                            }
                            if (!action2.equals("android.intent.action.BATTERY_OKAY")) {
                                return;
                            } else {
                                listener.setState(true);
                            }
                        }
                        return;
                    }
                    default: {
                        if (intent.getAction() == null) return;

                        WorkLogger.get().debug(StorageLevelTracker.TAG, "Received " + intent.getAction());
                        String action3 = intent.getAction();
                        if (action3 != null) {
                            int hashCode2 = action3.hashCode();
                            // As with battery, DEVICE_STORAGE_OK sets true, DEVICE_STORAGE_LOW
                            // sets false, and any other action leaves the state unchanged.
                            if (hashCode2 != -1181163412) {
                                if (hashCode2 == -730838620 && action3.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                    listener.setState(true);
                                }
                            } else if (!action3.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                            } else {
                                listener.setState(false);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets the same two fields as the two-argument constructor; the boolean argument is not
     * stored.
     */
    public DispatchReceiver(int kind, Object target, boolean ignored) {
        this.kind = kind;
        this.target = target;
    }
}
