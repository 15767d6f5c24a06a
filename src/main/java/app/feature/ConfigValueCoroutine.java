/*
 * One suspend lambda class that reads a single credential field from the repository's store,
 * chosen by phase: 0 gives the password, 1 the username, and any other value the token. A null
 * field becomes an empty string, so a successful run returns a String. create copies the
 * repository and phase into a fresh instance bound to the given continuation. invoke calls create
 * and then invokeSuspend, which finishes without suspending.
 */
package app.feature;

import app.session.MmkvCredentialStore;

import coroutines.Continuation;
import coroutines.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfigValueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int phase;
    public final CredentialRepository repository;

    public ConfigValueCoroutine(CredentialRepository repository, Continuation continuation, int phase) {
        super(2, continuation);
        this.phase = phase;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // All three branches are the same, so phase reaches invokeSuspend only through the copy
        // made by create.
        switch (phase) {
            case 1:
                return ((ConfigValueCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                 return ((ConfigValueCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                 return ((ConfigValueCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        switch (phase) {
            case 0:
                return new ConfigValueCoroutine(this.repository, continuation, 0);
            case 1:
                return new ConfigValueCoroutine(this.repository, continuation, 1);
            default:
                 // Any phase other than 0 or 1, including negative ones, becomes 2, which still
                 // takes the token branch.
                 return new ConfigValueCoroutine(this.repository, continuation, 2);
        }

    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (phase) {
            case 0:
                // throwOnFailure rethrows when the incoming result is a failure. The Unit passed
                // by invoke goes straight through.
                ResultKt.throwOnFailure(result);
                // The store is cast to MmkvCredentialStore, so any other implementation fails here
                // with ClassCastException. Each read calls loadCredentials anew.
                String password = ((MmkvCredentialStore) this.repository.credentialStore).loadCredentials().password;
                return password == null ? "" : password;
            case 1:
                ResultKt.throwOnFailure(result);
                String username = ((MmkvCredentialStore) this.repository.credentialStore).loadCredentials().username;
                return username == null ? "" : username;
            default:
                ResultKt.throwOnFailure(result);
                String token = ((MmkvCredentialStore) this.repository.credentialStore).loadCredentials().token;
                return token == null ? "" : token;
        }
    }
}
