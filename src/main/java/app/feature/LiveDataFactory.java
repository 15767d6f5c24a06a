/*
 * A Function0 that creates a MutableLiveData holding one credential string. The string is read by
 * running ConfigValueCoroutine under runBlocking, which blocks the calling thread until the read
 * finishes. Type 1 maps to phase 0 (password), type 0 to phase 1 (username), and any other type to
 * the token.
 */
package app.feature;

import androidx.lifecycle.MutableLiveData;

import coroutines.Builders;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

public final class LiveDataFactory implements Function0<Object> {
    public final int type;
    public final CredentialRepository repository;

    @Override
    public final Object invoke() {
        switch (type) {
            case 1:
                return new MutableLiveData(Builders.runBlocking(EmptyCoroutineContext.INSTANCE, new ConfigValueCoroutine(this.repository, null, 0)));
            case 0:
                return new MutableLiveData(Builders.runBlocking(EmptyCoroutineContext.INSTANCE, new ConfigValueCoroutine(this.repository, null, 1)));
            default:
                return new MutableLiveData(Builders.runBlocking(EmptyCoroutineContext.INSTANCE, new ConfigValueCoroutine(this.repository, null, 2)));
        }
    }

    public LiveDataFactory(CredentialRepository user, int kind0) {
        super();
        this.type = kind0;
        this.repository = user;
    }
}
