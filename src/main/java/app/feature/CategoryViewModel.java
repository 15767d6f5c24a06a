/*
 * Holds category screen state in nine MutableLiveData fields and keeps six data sources: local and
 * remote category, config and CDN. The constructor only stores the sources and creates empty
 * LiveData objects, so nothing is loaded at construction. The class's native methods are bound in
 * the static initialiser, which the JVM runs before any instance is made or any of those methods
 * is called.
 */
package app.feature;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.category.LocalCategoryRepository;
import app.category.RemoteCategoryRepository;
import app.cdn.CdnRepositoryRemote;
import app.cdncache.CdnRepositoryLocal;
import app.config.RpcClientStub;
import app.configcache.ConfigRepositoryLocal;

import protect0.Protect;
import protect0.hidden.Hidden0;

/**
 * ViewModel for Category operations.
 */
public final class CategoryViewModel extends ViewModel {
    public final MutableLiveData refreshLiveData;
    public final LocalCategoryRepository localCategoryRepository;
    public final RemoteCategoryRepository remoteCategoryRepository;
    public final ConfigRepositoryLocal configRepositoryLocal;
    /**
     * The remote config source is typed as RpcClientStub rather than as a repository class.
     */
    public final RpcClientStub configRepositoryRemote;
    public final CdnRepositoryLocal cdnRepositoryLocal;
    public final CdnRepositoryRemote cdnRepositoryRemote;
    public final MutableLiveData categoriesLiveData;
    public final MutableLiveData categoryLiveData;
    public final MutableLiveData loadingLiveData;
    public final MutableLiveData errorLiveData;
    public final MutableLiveData selectedLiveData;
    public final MutableLiveData searchLiveData;
    public final MutableLiveData sortLiveData;
    public final MutableLiveData filterLiveData;

    // The method bodies below are registered natively.
    static {
        // Binding happens during class initialisation, so the native methods are ready before the
        // first constructor call.
        Protect.registerNativesForClass(2, CategoryViewModel.class);
        Hidden0.special_clinit_2_60(CategoryViewModel.class);
    }

    public CategoryViewModel(LocalCategoryRepository local, RemoteCategoryRepository remote, ConfigRepositoryLocal configLocal, RpcClientStub configRemote, CdnRepositoryLocal cdnLocal, CdnRepositoryRemote cdnRemote) {
        this.localCategoryRepository = local;
        this.remoteCategoryRepository = remote;
        this.configRepositoryLocal = configLocal;
        this.configRepositoryRemote = configRemote;
        this.cdnRepositoryLocal = cdnLocal;
        this.cdnRepositoryRemote = cdnRemote;
        this.categoriesLiveData = new MutableLiveData();
        this.categoryLiveData = new MutableLiveData();
        this.loadingLiveData = new MutableLiveData();
        this.errorLiveData = new MutableLiveData();
        this.selectedLiveData = new MutableLiveData();
        this.searchLiveData = new MutableLiveData();
        this.sortLiveData = new MutableLiveData();
        this.filterLiveData = new MutableLiveData();
        // refreshLiveData is declared first but created last. All nine LiveData fields are
        // assigned before the constructor returns, as final fields require, and each starts with
        // no value.
        this.refreshLiveData = new MutableLiveData();
    }

    public final native void d();

    public final native void e();

    public final native void f();

    public final native void g();

    public final native void h(int index);
}
