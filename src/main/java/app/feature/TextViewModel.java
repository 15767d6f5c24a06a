/*
 * Exposes a text catalog through textLiveData, which the constructor fills once from the local
 * repository, and looks up single entries by key. getText returns the default when no catalog is
 * set or when the entry found has a null value.
 */
package app.feature;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.TextCatalog;
import app.text.TextRepositoryRemote;
import app.text.TextStore;
import app.textcache.TextRepositoryLocal;

/**
 * ViewModel for Text operations.
 */
public final class TextViewModel extends ViewModel {
    public final MutableLiveData textLiveData;
    public final MutableLiveData loadingLiveData;
    public final MutableLiveData selectedTextLiveData;
    public final TextRepositoryRemote textRepositoryRemote;
    public final TextRepositoryLocal textRepositoryLocal;

    public TextViewModel(TextRepositoryRemote remote, TextRepositoryLocal local) {
        this.textRepositoryRemote = remote;
        this.textRepositoryLocal = local;
        this.textLiveData = new MutableLiveData();
        this.loadingLiveData = new MutableLiveData();
        this.selectedTextLiveData = new MutableLiveData();
        // The local repository must also be a TextStore; any other type fails here with
        // ClassCastException.
        textLiveData.setValue(((TextStore) local).getTexts());
    }

    public final CharSequence getText(String key, String defaultValue) {
        TextCatalog currentText = (TextCatalog) textLiveData.getValue();
        if (currentText != null) {
            // The default is passed to find as well, so the value this returns for a missing key
            // depends on TextCatalog.
            CharSequence value = currentText.find(key, defaultValue).getValue();
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }
}
