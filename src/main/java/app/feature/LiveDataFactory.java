package app.feature;

import androidx.lifecycle.MutableLiveData;

import hc.y_2;

import yb.a_2;

public final class LiveDataFactory implements a_2 {
    public final int type;
    public final CredentialRepository repository;

    @Override
    public final Object a() {
        // The types map crosswise. Type 1 starts phase 0, which gives the password, and type 0
        // starts phase 1, which gives the username. Any other type starts phase 2, which gives the
        // token.
        switch (type) {
            case 1:
                ob.i majorVersion = ob.i.k;
                CredentialRepository repository = this.repository;
                return new MutableLiveData(y_2.t(majorVersion, new ConfigValueCoroutine(repository, null, 0)));
            case 0:
                ob.i minorVersion = ob.i.k;
                CredentialRepository repository2 = this.repository;
                return new MutableLiveData(y_2.t(minorVersion, new ConfigValueCoroutine(repository2, null, 1)));
            default:
                ob.i revision = ob.i.k;
                CredentialRepository repository3 = this.repository;
                return new MutableLiveData(y_2.t(revision, new ConfigValueCoroutine(repository3, null, 2)));
        }
    }

    public LiveDataFactory(CredentialRepository user, int kind0) {
        super();
        this.type = kind0;
        this.repository = user;
    }
}
