package app.feature;

import app.text.TextStore;

import yb.a_2;

public final class RepositoryProvider implements a_2 {
    public final int kind;
    public final AppRepository owner;


    @Override
    public final Object a() {
        // kind 0 yields the text catalog. Any other kind, not just 1, loads the config.
        switch (kind) {
            case 0: return ((TextStore) this.owner.textRepository).getTexts();
            default: return this.owner.configRepository.load();
        }
    }

    public RepositoryProvider(AppRepository repo, int kind0) {
        super();
        this.kind = kind0;
        this.owner = repo;
    }
}
