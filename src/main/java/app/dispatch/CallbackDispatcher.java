/*
 * Routes callbacks from many unrelated call sites through one Callback implementation, with the
 * integer kind fixed at construction choosing which body invoke runs. Each body casts target and
 * the invoke argument to the types that body expects, so a kind paired with the wrong target or
 * argument fails with a ClassCastException. The bodies cover tunnel error handling, rotating
 * choices for regex matches, a collection string helper, session data recovery, showing reward,
 * update and alert dialogs, resuming a completion, and registering the application context in a
 * dependency container. They also cover storing a database connection, naming serial descriptor
 * elements, and pruning daily usage preferences. Most bodies return EmptyResult.INSTANCE; cases 1,
 * 2, 3, 4 and 12 return a computed value, and the default body returns null.
 */
package app.dispatch;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.quatanix.DtApplication;
import com.selnoza.service.HysteriaService;

import actions.ScreenAction;
import app.di.ModuleList;
import app.feature.ConsumableValue;
import app.feature.TextViewModel;
import app.logging.MessageState;

import collections.BaseCollection;
import collections.CollectionSizes;
import collections.ListOps;

import config.ConfigValues;
import config.TextTable;

import core.EmptyResult;
import core.LazyValue;

import definitions.Definition;
import definitions.DefinitionKind;

import diagnostics.LevelLogger;

import factories.SingleFactory;

import functions.Callback;

import inject.Container;
import inject.InjectApp;
import inject.KoinFunctions;
import inject.ModuleLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lists.SingleLists;

import loglevel.LogLevel;

import modules.DefinitionModule;

import persistence.DataCorruption;

import prefs.MutablePrefs;
import prefs.PrefKey;

import providers.ContextProvider;

import qualifiers.TypeQualifier;

import rotation.RotationState;

import runtime.ClassRef;
import runtime.ClassRefs;
import runtime.MutableInt;
import runtime.Preconditions;

import scopes.RootScopes;

import screens.AlertScreen;
import screens.DownloadAction;
import screens.MessageDialog;
import screens.NoticeScreen;
import screens.RewardScreen;
import screens.UpdateCheckScreen;

import serial.ClassDescriptor;

import sessions.SessionRecord;
import sessions.SessionRepository;

import sql.SqlConnection;

import storage.DatabaseHolder;

import tasks.Completion;
import tasks.CompletionToken;

import text.GroupValueList;
import text.IntParsing;
import text.MatchGroups;
import text.RegexMatch;
import text.StringHelpers;

import usage.UsageStore;

/**
 * One callback type serving several call sites; {@code kind} selects the body
 * that runs and {@code target} is the object that body works on.
 */
public final class CallbackDispatcher implements Callback {

    /** Selects which per-callback body runs. */
    public final int kind;

    /** The object the selected body works on. */
    public final Object target;

    /**
     * Any value of kind outside 0 to 12 falls through to the default usage-pruning body, so target
     * must then be a UsageStore.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always selects kind 9, whose body resumes the given completion with null.
     */
    public CallbackDispatcher(Completion completion, CompletionToken token) {
        this.kind = 9;
        this.target = completion;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0:
                HysteriaService hysteriaService = (HysteriaService) target;
                String error = (String) obj;
                Preconditions.checkParameter("it", error);
                // Any error string containing either phrase also sends the auth-failed state with
                // an empty payload. Every error, including auth failures, is then logged and stops
                // the tunnel.
                if (StringHelpers.contains(error, "authentication error", true) || StringHelpers.contains(error, "auth error", true)) {
                    MessageState.MSG_STATE_AUTH_FAILED.send(hysteriaService, "");
                }
                hysteriaService.logger.log("error: " + error);
                hysteriaService.stopTunnel();
                return EmptyResult.INSTANCE;
            case 1:
                MutableInt counter = (MutableInt) target;
                RegexMatch match = (RegexMatch) obj;
                Preconditions.checkParameter("matchResult", match);
                // Group 1 of the match holds the option list. Any of the characters , ; | @ #
                // separates two options.
                CharSequence options = (CharSequence) ((GroupValueList) match.groupValues()).get(1);
                Pattern separators = Pattern.compile("[,;|@#]");
                Preconditions.checkValue("compile(...)", separators);
                Preconditions.checkParameter("input", options);
                StringHelpers.requireNonNegativeLimit(0);
                Matcher matcher = separators.matcher(options);
                List parts;
                // Without a separator the whole group is the only option, so the modulo below
                // always picks index 0.
                if (!matcher.find()) {
                    parts = SingleLists.of(options.toString());
                } else {
                    // Split the captured group on every separator character
                    ArrayList pieces = new ArrayList(10);
                    int start = 0;
                    // Each found separator closes the piece before it. The text after the last
                    // separator is added once the loop ends, so "a,,b" gives "a", "" and "b".
                    do {
                        pieces.add(options.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    pieces.add(options.subSequence(start, options.length()).toString());
                    parts = pieces;
                }
                // The rotation position is kept in a shared map keyed by the counter's current
                // value. A later run that reaches the same counter value therefore continues from
                // the stored position instead of restarting.
                LinkedHashMap positions = RotationState.positions;
                Integer previous = (Integer) positions.get(Integer.valueOf(counter.value));
                // With no stored position, the previous value counts as 0, so the first pick is
                // index 1. For "a|b|c" that pick is "b"; later visits to the same key give "c",
                // then "a", then "b".
                int index = ((previous != null ? previous.intValue() : 0) + 1) % parts.size();
                positions.put(Integer.valueOf(counter.value), Integer.valueOf(index));
                // The increment lets the next match in the same run use its own map key.
                counter.value++;
                return (CharSequence) parts.get(index);
            case 2:
                return ((MatchGroups) target).lookup((Integer) obj);
            case 3:
                // A collection that contains itself prints a placeholder instead of recursing into
                // its own string form.
                return obj == ((BaseCollection) target) ? "(this Collection)" : String.valueOf(obj);
            case 4:
                SessionRepository sessionRepository = (SessionRepository) target;
                DataCorruption corruption = (DataCorruption) obj;
                Preconditions.checkParameter("ex", corruption);
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruption);
                // Corrupted session data is logged and replaced by a fresh record. Its first field
                // comes from the repository's generator and the other two are null.
                return new SessionRecord(sessionRepository.generator.generate(null), null, null);
            case 5:
                RewardScreen rewardScreen = (RewardScreen) target;
                Object rewardTexts = rewardScreen.textViewModel;
                ConsumableValue rewardEvent = (ConsumableValue) obj;
                // An event already marked consumed shows nothing. A null event still shows the
                // dialog.
                if (rewardEvent == null || !rewardEvent.consumed) {
                    if (rewardEvent != null) {
                        rewardEvent.take();
                    }
                    MessageDialog rewardDialog = rewardScreen.dialog;
                    // The dialog must be assigned before this event arrives; otherwise the branch
                    // ends in an exception.
                    if (rewardDialog == null) {
                        Preconditions.throwUninitialized("dialog");
                        throw null;
                    }
                    // The title and button use getText with built-in Portuguese defaults. The
                    // message instead reads the current text table directly and becomes null when
                    // no table has loaded yet.
                    rewardDialog.setTitle(((TextViewModel) ((LazyValue) rewardTexts).getValue()).getText("LBL_ADS_REWARD_TITLE", "MAIS TEMPO DE CONEXÃO"));
                    TextTable rewardTable = (TextTable) ((TextViewModel) ((LazyValue) rewardTexts).getValue()).textLiveData.current();
                    rewardDialog.setMessage(rewardTable != null ? rewardTable.lookup("LBL_ADS_REWARD_MESSAGE", "ASSISTA A UM BREVE ANÚNCIO E DESBLOQUEIE 2 HORAS DE CONEXÃO!<br><br>\nÉ RÁPIDO, GRATUITO E GARANTE MAIS TEMPO DE CONEXÃO PARA VOCÊ CONTINUAR APROVEITANDO O APLICATIVO.").text : null);
                    rewardDialog.setButtonText(((TextViewModel) ((LazyValue) rewardTexts).getValue()).getText("LBL_ADS_REWARD_BUTTON", "Ver anúncio"));
                    // Confirming the dialog runs screen action 1 on this reward screen.
                    rewardDialog.setOnConfirm(new ScreenAction(rewardScreen, 1));
                    rewardDialog.prepare();
                    // Makes the dialog's extra view visible; the value 0 equals View.VISIBLE. This
                    // is called after prepare() and before show().
                    rewardDialog.binding.extraView.setVisibility(0);
                    rewardDialog.show();
                }
                return EmptyResult.INSTANCE;
            case 6:
                UpdateCheckScreen updateScreen = (UpdateCheckScreen) target;
                Object updateTexts = updateScreen.textViewModel;
                ConfigValues config = (ConfigValues) obj;
                String latestVersion = (String) config.get("APP_CURRENT_VERSION").value;
                // A missing or empty published version hides any open dialog and skips the
                // comparison.
                if (latestVersion == null || latestVersion.length() == 0) {
                    Dialog noVersionDialog = updateScreen.dialog;
                    if (noVersionDialog != null) {
                        noVersionDialog.dismiss();
                    }
                    return EmptyResult.INSTANCE;
                }
                // Compare the built-in version with the published one, part by part
                String installedVersion = StringHelpers.trim("4.5.10").toString();
                String[] dot = {"."};
                Iterable installedParts = StringHelpers.split(installedVersion, dot, 0, 6);
                ArrayList installedNumbers = new ArrayList(CollectionSizes.sizeOrDefault(installedParts, 10));
                Iterator installedIterator = installedParts.iterator();
                while (installedIterator.hasNext()) {
                    // A part that does not parse as an integer counts as 0, so "4.5.x" compares
                    // like "4.5.0".
                    Integer installedNumber = IntParsing.toIntOrNull((String) installedIterator.next());
                    installedNumbers.add(Integer.valueOf(installedNumber != null ? installedNumber.intValue() : 0));
                }
                Iterable latestParts = StringHelpers.split(StringHelpers.trim(latestVersion).toString(), dot, 0, 6);
                ArrayList latestNumbers = new ArrayList(CollectionSizes.sizeOrDefault(latestParts, 10));
                Iterator latestIterator = latestParts.iterator();
                while (latestIterator.hasNext()) {
                    Integer latestNumber = IntParsing.toIntOrNull((String) latestIterator.next());
                    latestNumbers.add(Integer.valueOf(latestNumber != null ? latestNumber.intValue() : 0));
                }
                int max = Math.max(installedNumbers.size(), latestNumbers.size());
                for (int part = 0; part < max; part++) {
                    int installedPart = ((Number) ((part < 0 || part >= installedNumbers.size()) ? 0 : installedNumbers.get(part))).intValue();
                    int latestPart = ((Number) ((part < 0 || part >= latestNumbers.size()) ? 0 : latestNumbers.get(part))).intValue();
                    // The first differing part decides the result. For example, against the
                    // published version "4.6", part 1 compares 5 with 6, so the outdated dialog is
                    // shown.
                    if (installedPart != latestPart) {
                        if (installedPart < latestPart) {
                            MessageDialog titleDialog = updateScreen.dialog;
                            if (titleDialog != null) {
                                TextTable titleTable = (TextTable) ((TextViewModel) ((LazyValue) updateTexts).getValue()).textLiveData.current();
                                titleDialog.setTitle(titleTable != null ? titleTable.lookup("LBL_APP_DEPRECATED_TITLE", "Aplicativo desatualizado").toText() : null);
                            }
                            MessageDialog messageDialog = updateScreen.dialog;
                            if (messageDialog != null) {
                                TextTable messageTable = (TextTable) ((TextViewModel) ((LazyValue) updateTexts).getValue()).textLiveData.current();
                                messageDialog.setMessage(messageTable != null ? messageTable.lookup("LBL_APP_DEPRECATED_MESSAGE", "A versão atual (4.5.10) está desatualizada. Nova versão disponível: ".concat(latestVersion)).toText() : null);
                            }
                            String downloadUrl = (String) config.get("APP_DOWNLOAD_URL").value;
                            // The download button and its confirm action are set only when a
                            // non-empty download URL is configured. Otherwise the dialog is still
                            // shown without them.
                            if (downloadUrl != null && downloadUrl.length() != 0) {
                                MessageDialog buttonDialog = updateScreen.dialog;
                                if (buttonDialog != null) {
                                    TextTable buttonTable = (TextTable) ((TextViewModel) ((LazyValue) updateTexts).getValue()).textLiveData.current();
                                    buttonDialog.setButtonText(buttonTable != null ? buttonTable.lookup("LBL_APP_DEPRECATED_DOWNLOAD", "Baixar").toText() : null);
                                }
                                MessageDialog actionDialog = updateScreen.dialog;
                                if (actionDialog != null) {
                                    actionDialog.setOnConfirm(new DownloadAction(downloadUrl, 0, updateScreen));
                                }
                            }
                            Dialog outdatedDialog = updateScreen.dialog;
                            if (outdatedDialog != null) {
                                outdatedDialog.show();
                            }
                        } else {
                            // An installed version newer than the published one dismisses the
                            // dialog, just as equal versions do below.
                            Dialog newerDialog = updateScreen.dialog;
                            if (newerDialog != null) {
                                newerDialog.dismiss();
                            }
                        }
                        return EmptyResult.INSTANCE;
                    }
                }
                Dialog sameVersionDialog = updateScreen.dialog;
                if (sameVersionDialog != null) {
                    sameVersionDialog.dismiss();
                }
                return EmptyResult.INSTANCE;
            case 7:
                NoticeScreen noticeScreen = (NoticeScreen) target;
                ConsumableValue noticeEvent = (ConsumableValue) obj;
                // Unlike cases 5 and 8, the event is dereferenced without a null check, so this
                // body expects a non-null event.
                if (!noticeEvent.consumed) {
                    noticeEvent.take();
                    Dialog noticeDialog = noticeScreen.dialog;
                    if (noticeDialog != null) {
                        noticeDialog.show();
                    }
                }
                return EmptyResult.INSTANCE;
            case 8:
                AlertScreen alertScreen = (AlertScreen) target;
                ConsumableValue alertEvent = (ConsumableValue) obj;
                if (alertEvent == null || !alertEvent.consumed) {
                    if (alertEvent != null) {
                        alertEvent.take();
                    }
                    Dialog alertDialog = alertScreen.dialog;
                    if (alertDialog != null) {
                        alertDialog.show();
                    }
                }
                return EmptyResult.INSTANCE;
            case 9:
                Completion completion = (Completion) target;
                // The completion resumes with null and no result value.
                completion.resume(null);
                return EmptyResult.INSTANCE;
            case 10:
                DtApplication application = (DtApplication) target;
                InjectApp injectApp = (InjectApp) obj;
                // Before any module loads, the application is registered as the Context singleton
                // under the root qualifier.
                Preconditions.checkParameter("$this$startKoin", injectApp);
                Container container = injectApp.container;
                LevelLogger logger = container.logger;
                LogLevel info = LogLevel.INFO;
                if (logger.isLoggable(info)) {
                    logger.log(info, "[init] declare Android Context");
                }
                DefinitionModule contextModule = new DefinitionModule();
                ContextProvider contextProvider = new ContextProvider(application);
                ClassRef contextClass = ClassRefs.of(Context.class);
                TypeQualifier rootQualifier = RootScopes.rootQualifier;
                DefinitionKind singleton = DefinitionKind.Singleton;
                Definition definition = new Definition(rootQualifier, contextClass, contextProvider, singleton);
                String contextKey = KoinFunctions.indexKey(contextClass, null, rootQualifier);
                SingleFactory factory = new SingleFactory(definition);
                // The same factory is registered a second time under the Application key. That
                // second registration passes true and adds Application as a secondary type, so
                // both lookups share one instance.
                contextModule.register(contextKey, factory, false);
                ClassRef applicationClass = ClassRefs.of(Application.class);
                definition.secondaryTypes = ListOps.plus(definition.secondaryTypes, applicationClass);
                contextModule.register(KoinFunctions.indexKey(applicationClass, null, rootQualifier), factory, true);
                // The context module loads before the application's module list, so definitions in
                // that list can resolve Context.
                container.loadModules(SingleLists.of(contextModule), true);
                List modules = ModuleList.modules;
                Preconditions.checkParameter("modules", modules);
                // When INFO logging is on, loading goes through a ModuleLoader whose duration is
                // measured, and the definition count and time are logged. Otherwise the modules
                // load directly, using the app's override setting.
                if (logger.isLoggable(info)) {
                    double elapsed = KoinFunctions.measureDuration(new ModuleLoader(injectApp, 0, modules));
                    ConcurrentHashMap loadedDefinitions = container.registry.definitions;
                    String loadedMessage = "loaded " + loadedDefinitions.size() + " definitions - " + elapsed + " ms";
                    Preconditions.checkParameter("msg", loadedMessage);
                    logger.log(info, loadedMessage);
                } else {
                    container.loadModules(modules, injectApp.allowOverride);
                }
                return EmptyResult.INSTANCE;
            case 11:
                DatabaseHolder databaseHolder = (DatabaseHolder) target;
                SqlConnection db = (SqlConnection) obj;
                Preconditions.checkParameter("db", db);
                // Keeps the opened connection on the holder for later use; db must be non-null.
                databaseHolder.database = db;
                return EmptyResult.INSTANCE;
            case 12:
                ClassDescriptor descriptor = (ClassDescriptor) target;
                int elementIndex = (Integer) obj;
                // Produces "name: serialName" for the element at the given index. The index must
                // be within the range of elementNames.
                return descriptor.elementNames[elementIndex] + ": " + descriptor.elementDescriptor(elementIndex).serialName();
            default:
                UsageStore usageStore = (UsageStore) target;
                MutablePrefs prefs = (MutablePrefs) obj;
                PrefKey countKey = UsageStore.countKey;
                // count ends up as the number of set-valued preferences that held today's day
                // string.
                long count = 0;
                // Keep only today's entry in every day set and count the sets that still hold it
                for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        PrefKey setKey = (PrefKey) entry.getKey();
                        Set days = (Set) entry.getValue();
                        // The day string is formatted from the current time on every entry, so a
                        // run that crosses midnight can compare different entries against
                        // different days.
                        String today = usageStore.formatDay(System.currentTimeMillis());
                        // A set containing today is replaced by an unmodifiable set holding only
                        // today. A set without today is removed entirely, so older days are
                        // cleared.
                        if (days.contains(today)) {
                            Object[] elements = {today};
                            HashSet todayOnly = new HashSet(1);
                            Object element = elements[0];
                            Objects.requireNonNull(element);
                            if (!todayOnly.add(element)) {
                                throw new IllegalArgumentException("duplicate element: " + element);
                            }
                            prefs.set(setKey, Collections.unmodifiableSet(todayOnly));
                            count++;
                            continue;
                        }
                        prefs.remove(setKey);
                    }
                }
                // A zero count removes the count key instead of storing 0. Any other count is
                // stored as a Long.
                if (count == 0) {
                    prefs.remove(countKey);
                } else {
                    prefs.set(countKey, Long.valueOf(count));
                }
                return null;
        }
    }
}
