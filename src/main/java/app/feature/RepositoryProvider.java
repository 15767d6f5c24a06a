/*
 * A Function0 whose invoke reads from its owning AppRepository. Kind 0 returns its texts, and any
 * other kind loads its configuration. Each invoke calls the repository again.
 */
package app.feature;

import kotlin.jvm.functions.Function0;

public final class RepositoryProvider implements Function0<Object> {
    public final int kind;
    public final AppRepository owner;


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return this.owner.textRepository.getTexts();
            default: return this.owner.configRepository.load();
        }
    }

    public RepositoryProvider(AppRepository repo, int kind0) {
        super();
        this.kind = kind0;
        this.owner = repo;
    }
}
