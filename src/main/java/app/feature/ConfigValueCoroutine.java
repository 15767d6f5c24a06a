package app.feature;

import app.session.MmkvCredentialStore;

import hc.v_2;

import kotlin.ResultKt;
import kotlin.Unit;

import yb.p_2;

/**
 * Each phase reads one credential field. Phase 0 reads the password, phase 1 the username and any
 * other phase the token.
 */
public final class ConfigValueCoroutine extends qb.h_2 implements p_2 {

    public final int phase;
    public final CredentialRepository repository;

    public ConfigValueCoroutine(CredentialRepository repository, ob.c_2 continuation, int phase) {
        super(2, continuation);
        this.phase = phase;
        this.repository = repository;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        switch (phase) {
            case 1:
                return ((ConfigValueCoroutine) l((v_2) scope, (ob.c_2) continuation)).o(Unit.INSTANCE);
            case 2:
                 return ((ConfigValueCoroutine) l((v_2) scope, (ob.c_2) continuation)).o(Unit.INSTANCE);
            default:
                 return ((ConfigValueCoroutine) l((v_2) scope, (ob.c_2) continuation)).o(Unit.INSTANCE);
        }
    }

    @Override
    public final ob.c_2 l(Object scope, ob.c_2 continuation) {
        // Values above 1 all become 2. Phase 2 still reads the token, so results do not change.
        switch (phase) {
            case 0:
                return new ConfigValueCoroutine(this.repository, continuation, 0);
            case 1:
                return new ConfigValueCoroutine(this.repository, continuation, 1);
            default:
                 return new ConfigValueCoroutine(this.repository, continuation, 2);
        }

    }

    @Override
    public final Object o(Object result) {
        switch (phase) {
            case 0:
                pb.a_2 suspended = pb.a_2.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Credentials are loaded again on every run. The store must be an
                // MmkvCredentialStore, or this cast throws.
                String password = ((MmkvCredentialStore) this.repository.credentialStore).loadCredentials().password;
                // A null field becomes an empty string, so these branches never return null.
                return password == null ? "" : password;
            case 1:
                pb.a_2 suspended2 = pb.a_2.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                String username = ((MmkvCredentialStore) this.repository.credentialStore).loadCredentials().username;
                return username == null ? "" : username;
            default:
                pb.a_2 suspended3 = pb.a_2.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                String token = ((MmkvCredentialStore) this.repository.credentialStore).loadCredentials().token;
                return token == null ? "" : token;
        }
    }
}
